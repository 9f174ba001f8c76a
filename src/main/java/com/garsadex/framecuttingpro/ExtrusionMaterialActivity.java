/*
 * Shows the materials of the group picked in a spinner and edits them through dialogs backed by
 * MaterialDao. The spinner writes the chosen group id into a static field. Each reload then starts
 * a LoadMaterialsTask, which reads that id off the main thread and installs a fresh adapter with
 * the result. Selection flows the other way through visitExtrusionMaterial, which stores the
 * picked material's id and name in static fields that the edit dialog and the delete confirmation
 * read later. Each add, rename or confirmed delete reloads the list. Saves and opened delete
 * prompts also reset the menu through updateMenuItems, which needs the menu captured by
 * onCreateOptionsMenu.
 */
package com.garsadex.framecuttingpro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.adapter.ExtrusionMaterialAdapter;
import com.garsadex.framecuttingpro.dao.GroupRepository;
import com.garsadex.framecuttingpro.dao.MaterialDao;
import com.garsadex.framecuttingpro.model.Background;
import com.garsadex.framecuttingpro.model.CutPiece;
import com.garsadex.framecuttingpro.model.Folder;
import com.garsadex.framecuttingpro.model.Frame;
import com.garsadex.framecuttingpro.model.Framework;
import com.garsadex.framecuttingpro.model.Product;
import com.garsadex.framecuttingpro.model.Shape;
import com.garsadex.framecuttingpro.model.Size;
import com.garsadex.framecuttingpro.model.Texture;
import com.garsadex.framecuttingpro.model.Type;
import com.garsadex.framecuttingpro.model.Unit;
import com.garsadex.framecuttingpro.other.DividerItemDecoration;
import com.garsadex.framecuttingpro.other.ModelVisitor;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Lists the materials of one group chosen in the spinner and lets them be added, renamed and
 * deleted. As a ModelVisitor it only reacts to Frame items, in visitExtrusionMaterial; the other visits are
 * left empty.
 */
public class ExtrusionMaterialActivity extends AppCompatActivity implements ModelVisitor {


    private CoordinatorLayout coordinatorLayout;
    LoadMaterialsTask loadTask;
    View dialogView;
    /**
     * True from choosing the add menu item until its dialog is saved. The save handler reads it to
     * choose insert over update, and clears it after an insert.
     */
    private boolean adding = false;
    private Spinner groupSpinner;
    private ArrayAdapter<Size> groupSpinnerAdapter;

    /**
     * Static and assigned only in onCreateOptionsMenu. updateMenuItems dereferences it, so that
     * method must not run before the menu exists.
     */
    public static Menu optionsMenu;
    //store selected item Id and name
    private static int selectedMaterialId;
    /**
     * Static, so the value is shared by all instances of this activity. The spinner sets it, and
     * the load task and insert and update read it; 0 means the placeholder entry.
     */
    private static int selectedGroupId;
    private static String selectedMaterialName;

    private MaterialDao materialRepository;
    private GroupRepository groupRepository;
    /**
     * Holds the last list returned by the load task, including null when the task returned null.
     * Each load replaces it.
     */
    ArrayList<Frame> materials;
    private ExtrusionMaterialAdapter materialAdapter;
    AlertDialog.Builder dialogBuilder;
    private EditText nameInput;

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_group);

        //init coordinator layout
        coordinatorLayout = findViewById(R.id.content);

        //init Toolbar
        Toolbar myToolbar = findViewById(R.id.toolbar);

        setSupportActionBar(myToolbar);

        //Find RecyclerView by Id
        recyclerView = findViewById(R.id.recyclerView);
        //Improve performance if content dose not change the size of RecyclerView
        recyclerView.setHasFixedSize(true);
        //add a Layout Manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        //add item Decoration divider
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        //add item Animator
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Must exist before setupGroupSpinner, which reads all groups from it synchronously.
        groupRepository = new GroupRepository(this);
        groupSpinner = findViewById(R.id.spinner);

        setupGroupSpinner();




        // Created before loadMaterials because the task's background step calls it.
        materialRepository = new MaterialDao(this);
        // Loads for whatever selectedGroupId holds now; the spinner listener starts further loads
        // whenever a group is chosen.
        loadMaterials();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept so updateMenuItems can change item visibility after this callback returns.
        optionsMenu = menu;

        // Obtain the SearchView  from the search menu item.
        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();

        setupSearch(searchView);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_settings:
                return true;

            case R.id.action_add:
                // Set before showEditDialog because the dialog reads it to choose its title, its
                // prefill and the save action.
                adding = true;
                showEditDialog();
                return true;

            case R.id.action_search:

                return true;

            case R.id.action_edit:
                // Edit reuses the same dialog with adding off, so it prefills and updates the
                // material last recorded by visitExtrusionMaterial.
                adding = false;
                showEditDialog();
                return true;

            case R.id.action_delete:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getResources().getString(R.string.title_delete));
                alertDialog.setMessage(getResources().getString(R.string.are_you_sure_to_delete));

                alertDialog.setPositiveButton(getResources().getString(R.string.action_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Uses the id last recorded by visitExtrusionMaterial. A result of -1 is treated as
                        // failure, and the list is then not reloaded.
                        long result = materialRepository.delete(selectedMaterialId);

                        if (result == -1) {
                            showSnackbar(getResources().getString(R.string.unable_to_delete));
                        } else {
                            materialAdapter.removeSelectedItem();
                            loadMaterials();
                            showSnackbar(getResources().getString(R.string.delete_successfully));
                        }


                    }
                });
                alertDialog.setNegativeButton(getResources().getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                // show does not block, so updateMenuItems below runs at once, before the user
                // answers the confirmation.
                alertDialog.show();
                updateMenuItems();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns the menu to its default state: add and search shown, edit, delete and settings
     * hidden. It is called after every save and each time a delete prompt opens.
     */
    public void updateMenuItems() {
        optionsMenu.findItem(R.id.action_add).setVisible(true);
        optionsMenu.findItem(R.id.action_edit).setVisible(false);
        optionsMenu.findItem(R.id.action_delete).setVisible(false);
        optionsMenu.findItem(R.id.action_search).setVisible(true);
        optionsMenu.findItem(R.id.action_settings).setVisible(false);
    }
    /**
     * Fetches one group's materials on a background thread and swaps in a new adapter on the main
     * thread. Each loadMaterials call starts a new instance, so overlapping loads each install
     * their own result as they finish.
     */
    public class LoadMaterialsTask extends AsyncTask<Void, Void, ArrayList<Frame>> {

        /**
         * Held weakly so a pending task does not keep the activity reachable; onPostExecute checks
         * it before touching any views.
         */
        private final WeakReference<Activity> activityRef;

        public LoadMaterialsTask(Activity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<Frame> doInBackground(Void... params) {
            // Reads selectedGroupId when the task runs, so it uses the group selected at that
            // moment rather than when the task was created.
            return materialRepository.getAllByGroupId(selectedGroupId);
        }

        @Override
        protected void onPostExecute(ArrayList<Frame> materials) {
            if (activityRef.get() != null &&
                    !activityRef.get().isFinishing()) {
                ExtrusionMaterialActivity.this.materials = materials;
                // A null result still overwrites the materials field but leaves the current
                // adapter and its rows on screen.
                if (materials == null) {
                    return;
                }

                // The adapter field is replaced, so later searches and deletes act on the adapter
                // built from the newest list.
                materialAdapter = new ExtrusionMaterialAdapter(ExtrusionMaterialActivity.this, materials);
                recyclerView.setAdapter(materialAdapter);
                materialAdapter.notifyDataSetChanged();
            }

        }
    }

    public void loadMaterials() {
        loadTask = new LoadMaterialsTask(this);
        loadTask.execute((Void) null);
    }

    /**
     * Prepends a pseudo-group with id 0 named with the select-group prompt, so the spinner starts
     * on the prompt instead of a real group.
     */
    private void addSelectGroupPlaceholder(ArrayList<Size> groups) {
        Size placeholder = new Size();
        placeholder.setId(0);
        placeholder.setName(getResources().getString(R.string.select_group));

        //This will make the placeholder to show on top
        insertGroupAtTop(groups, placeholder);

    }

    private void setupGroupSpinner() {


        // Copied into a new list so adding the placeholder changes this list and not the
        // collection getAll returned.
        ArrayList<Size> groups = new ArrayList<>(groupRepository.getAll());
        addSelectGroupPlaceholder(groups);


        groupSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, groups);
        groupSpinner.setAdapter(groupSpinnerAdapter);

        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: with groups A (id 3) and B (id 7), the adapter holds [prompt (0), A,
                // B], so position 2 yields 7 and position 0 yields 0.
                selectedGroupId = groupSpinnerAdapter.getItem(position).getId();

                loadMaterials();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    //insert item to top of arraylist
    public void insertGroupAtTop(ArrayList<Size> groups, Size group) {
        // Adding at index 0 shifts every existing entry down one place, so each real group sits
        // one position later than in the repository's list.
        groups.add(0, group);

    }

    /**
     * Builds a new dialog and input on every call. The adding flag decides between an empty add
     * form and an edit form.
     */
    private void showEditDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_layout_common, null);
        dialogBuilder.setView(dialogView);

        nameInput = dialogView.findViewById(R.id.name_EditTxt);

        if (adding) {
            dialogBuilder.setTitle(getResources().getString(R.string.title_add));
            nameInput.setText("");
        } else {
            dialogBuilder.setTitle(getResources().getString(R.string.title_edit));
            // Prefills the name last recorded by visitExtrusionMaterial.
            nameInput.setText(selectedMaterialName);
        }

        dialogBuilder.setPositiveButton(getResources().getString(R.string.action_save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (adding) {
                    // Cleared before the insert, so a later dialog opened some other way does not
                    // default to adding.
                    adding = false;
                    // The new material is stored under the group currently selected in the
                    // spinner. A key of -1 is treated as failure.
                    long insertedKey = materialRepository.insert( nameInput.getText().toString(),selectedGroupId );

                    if (insertedKey == -1) {
                        showSnackbar(getResources().getString(R.string.unable_to_update));
                    } else {
                        showSnackbar(getResources().getString(R.string.saved_successfully));
                    }
                } else {
                    // Passes the recorded material id, the typed name and the currently selected
                    // group id. A result of -1 is treated as failure.
                    long result = materialRepository.update(selectedMaterialId, nameInput.getText().toString(),selectedGroupId );

                    if (result == -1) {
                        showSnackbar(getResources().getString(R.string.unable_to_update));
                    } else {
                        showSnackbar(getResources().getString(R.string.saved_successfully));
                    }

                }
                // Reloads and resets the menu whether or not the save succeeded.
                loadMaterials();
                updateMenuItems();

            }
        });

        dialogBuilder.show();
    }

    private void setupSearch(SearchView searchView) {

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // the adapter only exists once materials have been loaded
                if (materialAdapter != null) {
                    materialAdapter.getFilter().filter(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling, so filtering
                // happens only when a query is submitted.
                return false;
            }

        });
    }

    //Snackbar
    private void showSnackbar(CharSequence text) {

        // Anchored to the coordinator layout, so it appears within this screen's content and stays
        // for the long duration.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG)
                .setAction("Action", null);
        snackbar.setActionTextColor(Color.RED);
        snackbar.show();
    }

    @Override
    public void visitExtrusionMaterialGroup(Size model) {

    }

    @Override
    public void visitFrameworkGroup(Type model) {

    }

    @Override
    public void visitFramework(Framework model) {

    }

    @Override
    public void visitExtrusionMaterial(Frame model) {
        // Only records the choice. Nothing reloads here, and the next edit or delete acts on this
        // id and name.
        selectedMaterialId = model.getId();
        selectedMaterialName = model.getName();
    }

    @Override
    public void visitCutPiece(CutPiece model) {

    }

    @Override
    public void visitSheetMaterialGroup(Unit model) {

    }

    @Override
    public void visitSheetMaterial(Background model) {

    }

    @Override
    public void visitPhoto(Texture model) {

    }

    @Override
    public void visitFrameSide(Shape model) {

    }

    @Override
    public void visitFolder(Folder model) {

    }

    @Override
    public void visitExtrusionSetting(Product model) {

    }
}
