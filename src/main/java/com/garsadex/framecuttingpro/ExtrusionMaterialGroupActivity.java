/*
 * Lists every material group and adds, renames or deletes groups through dialogs backed by
 * GroupRepository. LoadGroupsTask fetches all groups off the main thread and installs a new
 * adapter; every save and every successful delete reloads this way. Selection arrives through
 * visitExtrusionMaterialGroup, which records the group's id and name in static fields that the
 * edit dialog and the delete confirmation read. A sort button can reorder the loaded list in place
 * and rebuild the adapter, alternating between a name sort and a reversal.
 */
package com.garsadex.framecuttingpro;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.adapter.ExtrusionMaterialGroupAdapter;
import com.garsadex.framecuttingpro.dao.GroupRepository;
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
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists all material groups and lets them be added, renamed and deleted. As a ModelVisitor it only
 * reacts to Size items, in visitExtrusionMaterialGroup; the other visits are left empty.
 */
public class ExtrusionMaterialGroupActivity extends AppCompatActivity implements ModelVisitor {


    /**
     * Starts hidden in onCreate. When clicked, its listener alternates the sort mode through the
     * ascending flag.
     */
    private Button sortButton;
    private CoordinatorLayout coordinatorLayout;
    LoadGroupsTask loadTask;
    View dialogView;
    /**
     * True from choosing the add menu item until its dialog is saved. The save handler uses it to
     * choose insert over update.
     */
    private boolean adding = false;

    /**
     * Static and assigned only in onCreateOptionsMenu. updateMenuItems dereferences it, so the
     * menu must exist before any save or delete prompt.
     */
    public static Menu optionsMenu;
    //store selected item Id and name
    private static int selectedGroupId;
    /**
     * Static like selectedGroupId, so both values are shared across instances; only
     * visitExtrusionMaterialGroup sets them.
     */
    private static String selectedGroupName;

    private GroupRepository groupRepository;
    /**
     * Starts as an empty list so sortGroups has something to work on before the first load
     * finishes. Each load replaces it, even with null.
     */
    ArrayList<Size> groups;
    private ExtrusionMaterialGroupAdapter groupAdapter;
    AlertDialog.Builder dialogBuilder;
    private EditText nameInput;

    /**
     * Passed to sortGroups and then flipped, so clicks alternate between the two branches there.
     */
    private boolean ascending = true;


    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // Empty list until LoadGroupsTask delivers the real groups.
        groups = new ArrayList<>();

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

        groupRepository = new GroupRepository(this);

        sortButton = findViewById(R.id.buttonSort);
        sortButton.setVisibility(View.GONE);
        sortButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: groups [b, A, c] with the flag true: the first click reverses them to
                // [c, A, b] and sets the descending label. The second click sorts them
                // case-insensitively to [A, b, c] and sets the ascending label.
                sortGroups(ascending);
                ascending = !ascending;


            }
        });

        ImageButton layoutToggleButton = findViewById(R.id.buttonLayout);
        // The layout toggle from the shared layout is hidden and given no listener here.
        layoutToggleButton.setVisibility(View.GONE);

        loadGroups();
    }
    /**
     * Reorders the groups field in place and rebinds a new adapter. With the flag false it sorts
     * by name ignoring case; with it true it only reverses whatever order the list already has.
     */
    private void sortGroups(boolean ascending) {

        if (!ascending) {
            Collections.sort(groups, new Comparator<Size>() {
                public int compare(Size firstObject, Size secondObject) {
                    // Case is ignored, so "apple" sorts before "Banana".
                    return firstObject.getName().compareToIgnoreCase(secondObject.getName());
                }
            });
            sortButton.setText(getResources().getString(R.string.ascending_sort));
        } else {
            Collections.reverse(groups);
            sortButton.setText(getResources().getString(R.string.descending_sort));
        }


        // A new adapter is built over the same reordered list, so the view shows the new order.
        groupAdapter = new ExtrusionMaterialGroupAdapter(this, groups);
        recyclerView.setAdapter(groupAdapter);
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept so updateMenuItems can change item visibility later.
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
                // Set before showEditDialog, which reads it to choose the title, the prefill and
                // the save action.
                adding = true;
                showEditDialog();
                return true;

            case R.id.action_search:

                return true;

            case R.id.action_edit:
                // Edit reuses the dialog with adding off, so it updates the group last recorded by
                // visitExtrusionMaterialGroup.
                adding = false;
                showEditDialog();
                return true;

            case R.id.action_delete:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getResources().getString(R.string.title_delete));
                alertDialog.setMessage(getResources().getString(R.string.are_you_sure_to_delete));

                alertDialog.setPositiveButton(getResources().getString(R.string.action_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Deletes the group last recorded by visitExtrusionMaterialGroup. A result of -1 means
                        // failure, and the list is then not reloaded.
                        long result = groupRepository.delete(selectedGroupId);

                        if (result == -1) {
                            showSnackbar(getResources().getString(R.string.unable_to_delete));
                        } else {
                            groupAdapter.removeSelectedItem();
                            loadGroups();
                            showSnackbar(getResources().getString(R.string.delete_successfully));
                        }


                    }
                });
                alertDialog.setNegativeButton(getResources().getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                // show does not block, so updateMenuItems runs at once, before the user answers.
                alertDialog.show();
                updateMenuItems();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns the menu to its default state: add and search shown, edit, delete and settings
     * hidden.
     */
    public void updateMenuItems() {
        optionsMenu.findItem(R.id.action_add).setVisible(true);
        optionsMenu.findItem(R.id.action_edit).setVisible(false);
        optionsMenu.findItem(R.id.action_delete).setVisible(false);
        optionsMenu.findItem(R.id.action_search).setVisible(true);
        optionsMenu.findItem(R.id.action_settings).setVisible(false);
    }
    /**
     * Fetches all groups on a background thread and installs a new adapter on the main thread.
     * Each loadGroups call starts a new instance.
     */
    public class LoadGroupsTask extends AsyncTask<Void, Void, ArrayList<Size>> {

        /**
         * Held weakly so a pending task does not keep the activity reachable; it is checked before
         * any views are touched.
         */
        private final WeakReference<Activity> activityRef;

        public LoadGroupsTask(Activity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<Size> doInBackground(Void... params) {
            return groupRepository.getAll();
        }

        @Override
        protected void onPostExecute(ArrayList<Size> groups) {
            if (activityRef.get() != null &&
                    !activityRef.get().isFinishing()) {
                // A null result is still stored here, but the existing adapter stays on screen.
                ExtrusionMaterialGroupActivity.this.groups = groups;
                if (groups == null) {
                    return;
                }

                groupAdapter = new ExtrusionMaterialGroupAdapter(ExtrusionMaterialGroupActivity.this, groups);
                recyclerView.setAdapter(groupAdapter);
                groupAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Called at start-up, after each save and after each successful delete.
     */
    public void loadGroups() {
        loadTask = new LoadGroupsTask(this);
        loadTask.execute((Void) null);
    }

    /**
     * Builds a new dialog and input on every call. The adding flag decides between an empty add
     * form and an edit form prefilled with selectedGroupName.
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
            nameInput.setText(selectedGroupName);
        }

        dialogBuilder.setPositiveButton(getResources().getString(R.string.action_save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (adding) {
                    // Cleared before the insert so the next dialog does not default to adding.
                    adding = false;
                    // A key of -1 is treated as failure.
                    long insertedKey = groupRepository.insert( nameInput.getText().toString());

                    if (insertedKey == -1) {
                        showSnackbar(getResources().getString(R.string.unable_to_update));
                    } else {
                        showSnackbar(getResources().getString(R.string.saved_successfully));
                    }
                } else {
                    // Renames the recorded group; a result of -1 is treated as failure.
                    long result = groupRepository.update(selectedGroupId, nameInput.getText().toString() );

                    if (result == -1) {
                        showSnackbar(getResources().getString(R.string.unable_to_update));
                    } else {
                        showSnackbar(getResources().getString(R.string.saved_successfully));
                    }

                }
                // Reloads and resets the menu whether or not the save succeeded.
                loadGroups();
                updateMenuItems();

            }
        });

        dialogBuilder.show();
    }

    private void setupSearch(SearchView searchView) {

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // the adapter only exists once groups have been loaded
                if (groupAdapter != null) {
                    groupAdapter.getFilter().filter(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling, so filtering
                // happens only on submit.
                return false;
            }

        });
    }

    //Snackbar
    private void showSnackbar(CharSequence text) {

        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG)
                .setAction("Action", null);
        snackbar.setActionTextColor(Color.RED);
        snackbar.show();
    }

    /**
     * Only records the choice. The next edit or delete acts on this id and name.
     */
    @Override
    public void visitExtrusionMaterialGroup(Size model) {
        selectedGroupId = model.getId();
        selectedGroupName = model.getName();

    }

    @Override
    public void visitFrameworkGroup(Type model) {

    }

    @Override
    public void visitFramework(Framework model) {

    }

    @Override
    public void visitExtrusionMaterial(Frame model) {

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
