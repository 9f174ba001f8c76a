/*
 * Lists every sheet material group in a searchable RecyclerView, with add, edit and delete from
 * the action bar. There is also a sort toggle on a button that onCreate hides. GroupLoadTask reads
 * all groups off the main thread, and its result replaces both the groups list and the adapter.
 * The selected group's id and name are kept in static fields for the edit dialog and for delete.
 * sortGroups reorders groups in place and rebinds a new adapter over it.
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

import com.garsadex.framecuttingpro.adapter.SheetMaterialGroupAdapter;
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
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists sheet material groups with add, edit, delete and an optional sort. visitSheetMaterialGroup receives the
 * row selection.
 */
public class SheetMaterialGroupActivity extends AppCompatActivity implements ModelVisitor {
    private EditText nameInput;
    private Button sortButton;
    private CoordinatorLayout rootLayout;
    private SheetMaterialGroupDAO groupDb;
    private RecyclerView groupRecycler;
    /**
     * Static, so it holds the menu of the instance that last ran onCreateOptionsMenu, and it is
     * null before that. updateMenuForBrowse dereferences it.
     */
    static public Menu optionsMenu;
    /**
     * Set by the add and edit menu actions and read again when Save is clicked, choosing insert or
     * update.
     */
    private boolean adding = false;
    AlertDialog.Builder dialogBuilder;
    View dialogView;
    /**
     * Shared by every instance of this activity, and filled by visitSheetMaterialGroup.
     */
    static private int selectedGroupId;
    static private String selectedGroupName;
    /**
     * Starts as an empty list in onCreate. Each non-null load replaces it, and sortGroups reorders
     * it in place.
     */
    ArrayList<Unit> groups;
    private SheetMaterialGroupAdapter groupAdapter;
    GroupLoadTask loadTask;
    /**
     * The flag passed to the next sort press, flipped after each press.
     */
    private boolean ascending = true;

    @Override
    public void visitSheetMaterial(Background item) {
    }

    @Override
    public void visitFramework(Framework item) {
    }

    @Override
    public void visitPhoto(Texture item) {

    }

    @Override
    public void visitSheetMaterialGroup(Unit item) {
        // The id is what edit and delete act on, and the name prefills the edit dialog.
        selectedGroupId = item.getId();
        selectedGroupName = item.getName();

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
     * Loads all groups off the main thread. It holds the activity weakly and checks it before
     * touching views.
     */
    public class GroupLoadTask extends AsyncTask<Void, Void, ArrayList<Unit>> {
        private final WeakReference<Activity> activityRef;

        public GroupLoadTask(Activity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected ArrayList<Unit> doInBackground(Void... params) {

            return groupDb.findAllSheetMaterialGroups();
        }

        @Override
        protected void onPostExecute(ArrayList<Unit> resultList) {
            // Drops the result if the activity has been collected or is finishing.
            if (activityRef.get() == null || activityRef.get().isFinishing()) return;
            groups = resultList;

            // A null result keeps the previous adapter. In that case groups still holds the new
            // result, and sortGroups works on it.
            if (groups != null) {
                groupAdapter = new SheetMaterialGroupAdapter(SheetMaterialGroupActivity.this, groups);
                groupRecycler.setAdapter(groupAdapter);
                groupAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // Gives sortGroups a list to work on before the first load has completed.
        groups = new ArrayList<Unit>();

        rootLayout = findViewById(R.id.content);
        // Set our toolbar from the layout resource.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        groupRecycler = findViewById(R.id.recyclerView);
        groupRecycler.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        groupRecycler.setLayoutManager(layoutManager);
        groupRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        groupRecycler.setItemAnimator(new DefaultItemAnimator());

        groupDb = new SheetMaterialGroupDAO(this);
        sortButton = findViewById(R.id.buttonSort);
        ImageButton layoutButton = findViewById(R.id.buttonLayout);
        // The sort button and the layout button are hidden, but the sort button keeps its click
        // listener.
        sortButton.setVisibility(android.view.View.GONE);
        sortButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // The flag passed is the value before the flip. Loaded [b, A, c]: the
                        // first press gets true and reverses to [c, A, b]; the second gets false
                        // and sorts to [A, b, c]; the third reverses to [c, b, A].
                        sortGroups(ascending);
                        ascending = !ascending;
                    }
                });
        layoutButton.setVisibility(android.view.View.GONE);
        loadGroups();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept so updateMenuForBrowse can change item visibility later.
        optionsMenu = menu;
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search)
                .getActionView();
        setupSearch(searchView);
        return true;

    }

    private void setupSearch(final SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // groupAdapter is null until the first load returns, so text typed before then
                // filters nothing.
                if (groupAdapter != null) {
                    groupAdapter.getFilter().filter(newText);
                }

                // true marks each change as handled. Submit returns false, leaving it to
                // SearchView's default handling.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }


        });
    }

    /**
     * adding true selects the add path with an empty name. false selects the edit path, prefilled
     * with selectedGroupName.
     */
    private void showEditDialog() {

        // A new builder and view are made on each call, so nameInput points at the field of the
        // dialog currently on screen.
        dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_layout_common, null);
        nameInput = dialogView.findViewById(R.id.name_EditTxt);
        if (adding) {
            dialogBuilder.setTitle(getResources().getString(R.string.title_add));
            nameInput.setText("");
        } else {
            dialogBuilder.setTitle(getResources().getString(R.string.title_edit));
            nameInput.setText(selectedGroupName);
        }
        dialogBuilder.setView(dialogView);
        dialogBuilder.setPositiveButton(getResources().getString(R.string.action_save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                long result;
                // adding is read when Save is clicked. The add path clears it, so a following Save
                // without a new Add goes through update.
                if (adding) {
                    adding = false;
                    // Inserts a group by name only. A return of -1 is treated as failure.
                    result = groupDb.addSheetMaterialGroup(nameInput.getText().toString());
                    if (result == -1)
                        showMessage(getResources().getString(R.string.unable_to_update));
                    else {
                        showMessage(getResources().getString(R.string.saved_successfully));
                    }
                } else {
                    // Renames the group last recorded by visitSheetMaterialGroup.
                    result = groupDb.updateSheetMaterialGroup(selectedGroupId,
                            nameInput.getText().toString());
                    if (result == -1)
                        showMessage(getResources().getString(R.string.unable_to_update));
                    else {
                        showMessage(getResources().getString(R.string.saved_successfully));
                    }
                }
                // Reloads on both success and failure, then resets the menu, which requires
                // optionsMenu.
                loadGroups();
                updateMenuForBrowse();
            }
        });
        dialogBuilder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_settings:
                return true;

            case R.id.action_search:
                return true;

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
                        // Deletes the group recorded by visitSheetMaterialGroup. On success only
                        // the adapter's selected row is removed, without a reload.
                        deleted = groupDb.deleteSheetMaterialGroup(selectedGroupId);
                        if (deleted != -1) {
                            groupAdapter.removeSelected();
                            showMessage(getResources().getString(R.string.delete_successfully));
                        } else
                            showMessage(getResources().getString(R.string.unable_to_delete));

                        // Runs only after Yes is pressed, so cancelling leaves the menu as it was.
                        updateMenuForBrowse();
                    }
                });
                dlgAlert.setNegativeButton(getResources().getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                dlgAlert.show();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }

    }

    /**
     * Restores the browse state: add and search shown; edit, delete and settings hidden.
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

    public void loadGroups() {

        // A fresh task on each call, since an AsyncTask runs at most once. Overlapping loads each
        // replace the adapter when they finish.
        loadTask = new GroupLoadTask(this);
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

    private void sortGroups(boolean ascending) {
        if (!ascending) {
            // Case-insensitive A to Z, for example "apple" before "Banana". Names are
            // dereferenced, so each Unit needs a non-null name.
            Collections.sort(groups, new Comparator<Unit>() {
                @Override
                public int compare(Unit o1, Unit o2) {
                    return o1.getName().compareToIgnoreCase(o2.getName());
                }
            });

            // The label names the order the next press will produce.
            sortButton.setText(getResources().getString(R.string.ascending_sort));
        } else {
            // Reverse the order
            Collections.reverse(groups);
            sortButton.setText(getResources().getString(R.string.descending_sort));
        }
        // rebind the adapter to the list after sorting
        groupAdapter = new SheetMaterialGroupAdapter(this, groups);
        groupRecycler.setAdapter(groupAdapter);
        groupAdapter.notifyDataSetChanged();

    }

}
