/*
 * Shows the sheet materials of one group as a searchable RecyclerView list, with add, edit and
 * delete from the action bar. onCreate fills a spinner from SheetMaterialGroupDAO and puts a
 * placeholder entry with id 0 at the top. Each spinner selection stores selectedGroupId and starts
 * a background SheetLoadTask, whose result replaces the list adapter. The selected row's id and
 * name are kept in static fields, and the edit dialog and the delete confirmation read them. After
 * a save, the list is reloaded from the database and the menu is reset to its browse items.
 */
package com.garsadex.framecuttingpro;

import android.annotation.TargetApi;
import android.app.Activity;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.adapter.SheetMaterialAdapter;
import com.garsadex.framecuttingpro.dao.SheetMaterialDAO;
import com.garsadex.framecuttingpro.dao.SheetMaterialGroupDAO;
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
 * Lists sheet materials for the group picked in the spinner. The visitor callbacks are how list
 * rows report a selection back, and only visitSheetMaterial records anything.
 */
public class SheetMaterialActivity extends AppCompatActivity implements ModelVisitor {
    private EditText nameInput;
    private CoordinatorLayout rootLayout;
    private SheetMaterialGroupDAO groupDb;
    private Spinner groupSpinner;
    private ArrayAdapter<Unit> groupSpinnerAdapter;
    private RecyclerView sheetRecycler;
    private SheetMaterialDAO sheetDb;
    /**
     * Static, so it holds the menu of whichever instance last ran onCreateOptionsMenu, and it
     * stays null until then. updateMenuForBrowse dereferences it.
     */
    static public Menu optionsMenu;
    /**
     * Set by the add and edit menu actions just before showEditDialog, and read again when Save is
     * clicked. It picks between the insert path and the update path.
     */
    private boolean adding = false;
    AlertDialog.Builder dialogBuilder;
    View dialogView;
    /**
     * These three are static, so they are shared by every instance of this activity. They keep
     * their values while the process lives, even after the activity is recreated.
     */
    static private int selectedSheetId;
    /**
     * Stays 0 until the spinner reports a selection. 0 is also the id given to the placeholder
     * entry.
     */
    static private int selectedGroupId;
    static private String selectedSheetName;
    /**
     * The list from the most recent completed load. The current adapter is built over this list.
     */
    ArrayList<Background> sheets;
    private SheetMaterialAdapter sheetAdapter;
    /**
     * The most recently started load. Earlier tasks are not cancelled when a new one starts.
     */
    SheetLoadTask loadTask;

    @Override
    public void visitSheetMaterial(Background item) {
        // The description is the name shown in the edit dialog, and the id is the row that edit
        // and delete act on.
        selectedSheetId = item.getId();
        selectedSheetName = item.getDescription();
    }

    /**
     * This and the remaining callbacks have empty bodies, so a selection of any other model type
     * changes nothing in this activity.
     */
    @Override
    public void visitFramework(Framework item) {

    }

    @Override
    public void visitPhoto(Texture item) {

    }

    @Override
    public void visitSheetMaterialGroup(Unit item) {

    }

    @Override
    public void visitFrameSide(Shape item) {

    }

    @Override
    public void visitExtrusionMaterial(Frame item) {

    }

    @Override
    public void visitExtrusionMaterialGroup(Size item) {

    }

    @Override
    public void visitFolder(Folder item) {

    }

    @Override
    public void visitCutPiece(CutPiece item) {

    }

    @Override
    public void visitFrameworkGroup(Type item) {

    }

    @Override
    public void visitExtrusionSetting(Product item) {

    }

    /**
     * Reads the current group's materials off the main thread. It holds the activity through a
     * WeakReference and checks it before touching any views.
     */
    public class SheetLoadTask extends AsyncTask<Void, Void, ArrayList<Background>> {
        private final WeakReference<Activity> activityRef;

        public SheetLoadTask(Activity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected ArrayList<Background> doInBackground(Void... params) {
            // selectedGroupId is read when the task runs, not when it was created. If the spinner
            // changed in between, the newer group is queried. The placeholder queries group 0.
            return sheetDb.findSheetMaterialsByGroup(selectedGroupId);
        }

        @Override
        protected void onPostExecute(ArrayList<Background> resultList) {
            // Drops the result if the activity has been collected or is finishing, so no views of
            // a closing screen are updated.
            if (activityRef.get() == null || activityRef.get().isFinishing()) return;
            sheets = resultList;
            // A null result leaves the current adapter and its rows untouched.
            if (sheets != null) {
                // A fresh adapter is built for every result, so an empty group shows no rows. This
                // keeps the search filter pointing at the latest list.
                sheetAdapter = new SheetMaterialAdapter(SheetMaterialActivity.this, sheets);
                sheetRecycler.setAdapter(sheetAdapter);
                sheetAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Inserts the value at the top of the list.
     */
    public void insertAtTop(ArrayList<Unit> items, Unit value) {

        // Index 0 shifts the existing entries down by one. For example, [A, B] becomes [value, A,
        // B].
        items.add(0, value);
    }

    /**
     * Builds the spinner placeholder: id 0 with the localized select_group text, placed first so
     * it is the spinner's initial position.
     */
    private void addSelectGroupItem(ArrayList<Unit> groups) {
        Unit group = new Unit();
        group.setId(0);
        group.setName(getResources().getString(R.string.select_group));
        insertAtTop(groups, group);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies the content root, the toolbar, the recycler view and the spinner
        // that are looked up below.
        setContentView(R.layout.activity_common_group);

        // The Snackbar anchor used by showMessage.
        rootLayout = findViewById(R.id.content);
        // Set our toolbar from the layout resource.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        sheetRecycler = findViewById(R.id.recyclerView);
        sheetRecycler.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        sheetRecycler.setLayoutManager(layoutManager);
        sheetRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        sheetRecycler.setItemAnimator(new DefaultItemAnimator());

        // groupDb must exist before setupGroupSpinner, which reads every group from it while
        // building the spinner.
        groupDb = new SheetMaterialGroupDAO(this);
        groupSpinner = findViewById(R.id.spinner);

        setupGroupSpinner();
        // sheetDb has to be assigned before any load runs, because SheetLoadTask reads it on the
        // background thread. The spinner listener can start another load when it reports its first
        // selection.
        sheetDb = new SheetMaterialDAO(this);
        loadSheets();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept so updateMenuForBrowse can toggle item visibility after dialogs close.
        optionsMenu = menu;
        // The action view of the search item is cast to the appcompat SearchView, so the menu
        // resource must declare that class for this item.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search)
                .getActionView();
        setupSearch(searchView);
        return true;

    }

    private void setupSearch(final SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Filters on every keystroke. sheetAdapter is assigned only once a load has returned.
            @Override
            public boolean onQueryTextChange(String newText) {
                if (sheetAdapter != null) {
                    sheetAdapter.getFilter().filter(newText);
                }

                // Returning true marks each text change as handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // false lets SearchView carry out its default submit behaviour, because filtering
                // has already happened on each keystroke.
                return false;
            }


        });
    }

    /**
     * adding true selects the add path with an empty name. false selects the edit path, prefilled
     * with selectedSheetName.
     */
    private void showEditDialog() {

        // A new builder and view are created on every call, so nameInput always refers to the
        // field in the dialog currently shown.
        dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated with no parent because the AlertDialog supplies the container when setView is
        // applied.
        dialogView = inflater.inflate(R.layout.dialog_layout_common, null);
        nameInput = dialogView.findViewById(R.id.name_EditTxt);
        if (adding) {
            dialogBuilder.setTitle(getResources().getString(R.string.title_add));
            nameInput.setText("");
        } else {
            dialogBuilder.setTitle(getResources().getString(R.string.title_edit));
            nameInput.setText(selectedSheetName);
        }
        dialogBuilder.setView(dialogView);
        dialogBuilder.setPositiveButton(getResources().getString(R.string.action_save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                long result;

                // adding is read at click time, not when the dialog was built. The add path clears
                // it, so a later Save without a fresh Add goes through the update path.
                if (adding) {
                    adding = false;
                    // The new row goes into the group chosen in the spinner, which is 0 if only
                    // the placeholder has been selected. A return of -1 is treated as failure.
                    result = sheetDb.addSheetMaterial(nameInput.getText().toString(), selectedGroupId);
                    if (result == -1)
                        showMessage(getResources().getString(R.string.unable_to_update));
                    else {
                        showMessage(getResources().getString(R.string.saved_successfully));
                    }
                } else {
                    // Updates the row last recorded by visitSheetMaterial, renaming it and setting
                    // its group to the current spinner group.
                    result = sheetDb.updateSheetMaterial(selectedSheetId,
                            nameInput.getText().toString(), selectedGroupId);
                    if (result == -1)
                        showMessage(getResources().getString(R.string.unable_to_update));
                    else {
                        showMessage(getResources().getString(R.string.saved_successfully));
                    }
                }
                // Reloads on both success and failure, then resets the menu. This needs
                // optionsMenu to have been created.
                loadSheets();
                updateMenuForBrowse();
            }
        });
        dialogBuilder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings and search are consumed here with no further action. The search view handles
        // its own input through setupSearch.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        } else if (id == R.id.action_search) {
            return true;
        }
        switch (item.getItemId()) {

            case R.id.action_add:
                adding = true;
                showEditDialog();
                return true;

            case R.id.action_edit:
                adding = false;
                showEditDialog();
                return true;

            case R.id.action_delete:

                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                dlgAlert.setTitle(getResources().getString(R.string.title_delete));
                dlgAlert.setMessage(getResources().getString(R.string.are_you_sure_to_delete));
                dlgAlert.setPositiveButton(getResources().getString(R.string.action_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        long deleted;

                        // Deletes the row recorded by visitSheetMaterial. On success only the adapter's
                        // selected row is removed, and there is no reload from the database.
                        deleted = sheetDb.deleteSheetMaterial(selectedSheetId);
                        if (deleted != -1) {
                            sheetAdapter.removeSelected();
                            showMessage(getResources().getString(R.string.delete_successfully));
                        } else
                            showMessage(getResources().getString(R.string.unable_to_delete));
                    }
                });
                dlgAlert.setNegativeButton(getResources().getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                dlgAlert.show();
                // This runs straight after show() returns, which does not wait for the user's
                // answer. The menu is reset whether the user then confirms or cancels.
                updateMenuForBrowse();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }

    }

    /**
     * Returns the action bar to its browse state: add and search visible; edit, delete and
     * settings hidden. It throws if optionsMenu is still null.
     */
    public void updateMenuForBrowse() {

        MenuItem addItem = optionsMenu.findItem(R.id.action_add);
        addItem.setVisible(true);
        MenuItem searchItem = optionsMenu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        MenuItem editItem = optionsMenu.findItem(R.id.action_edit);
        editItem.setVisible(false);
        MenuItem deleteItem = optionsMenu.findItem(R.id.action_delete);
        deleteItem.setVisible(false);
        MenuItem settingsItem = optionsMenu.findItem(R.id.action_settings);
        settingsItem.setVisible(false);

    }

    /**
     * Loads can overlap. Each completed result replaces the adapter, so the last task to
     * finish wins.
     */
    public void loadSheets() {

        // A new task is created on each call because an AsyncTask instance can be executed only
        // once.
        loadTask = new SheetLoadTask(this);
        loadTask.execute((Void) null);

    }

    /**
     * Shows the text for Snackbar.LENGTH_LONG, anchored to rootLayout.
     */
    private void showMessage(CharSequence text) {
        Snackbar snackbar = Snackbar
                .make(rootLayout, text, Snackbar.LENGTH_LONG);
        snackbar.setAction("Action", null);
        snackbar.setActionTextColor(Color.RED);
        snackbar.show();
    }

    private void setupGroupSpinner() {

        // The DAO result is copied into a new list, so inserting the placeholder changes only the
        // copy. Spinner position 0 is the placeholder and position n is the DAO's entry n-1.
        ArrayList<Unit> groups = new ArrayList<Unit>(groupDb.findAllSheetMaterialGroups());
        addSelectGroupItem(groups);
        groupSpinnerAdapter = new ArrayAdapter<Unit>(this,
                android.R.layout.simple_spinner_dropdown_item, groups);
        groupSpinner.setAdapter(groupSpinnerAdapter);
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Maps the position back to its Unit. For example, position 0 gives the
                // placeholder, so selectedGroupId becomes 0.
                Unit selectedGroup = groupSpinnerAdapter.getItem(position);
                selectedGroupId = selectedGroup.getId();
                // Each change of spinner selection starts a fresh load for the new group.
                loadSheets();
            }

            // Leaves selectedGroupId at its last value.
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

    }
}
