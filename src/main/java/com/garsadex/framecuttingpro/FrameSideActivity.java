/*
 * Shows the frame sides that belong to one group, and lets the user add, rename, delete and search
 * them. The group spinner is filled from GroupDao, with a placeholder entry of id 0 on top.
 * Picking an entry stores its id in the static groupId and reloads the list. Each load runs
 * FrameSideLoadTask, which queries ExtrusionRelationDao in the background and installs a new
 * FrameSideAdapter. Edit and delete act on the id and name that visitFrameSide last recorded.
 * Every save or delete reloads the list and resets the menu through showDefaultMenu.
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

import com.garsadex.framecuttingpro.adapter.FrameSideAdapter;
import com.garsadex.framecuttingpro.dao.ExtrusionRelationDao;
import com.garsadex.framecuttingpro.dao.GroupDao;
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
 * Screen listing the frame sides of the group chosen in the spinner. Of the visitor methods, only
 * visitFrameSide does any work. It records the Shape that edit and delete then act on; the other
 * visit methods are empty.
 */
public class FrameSideActivity extends AppCompatActivity implements ModelVisitor {
    /**
     * Static, and reassigned by each onCreateOptionsMenu call. showDefaultMenu dereferences it, so
     * that method may only run after the menu has been created.
     */
    public static Menu optionsMenu;
    /**
     * Static, so these outlive the instance. They hold the last Shape passed to visitFrameSide, and
     * delete and edit read them from there.
     */
    private static int frameSideId;
    private static String frameSideName;
    /**
     * The most recent load task. Each loadFrameSides call replaces it without cancelling the one
     * before.
     */
    FrameSideLoadTask loadTask;
    /**
     * Set to each load's result, null included. The adapter is rebuilt only when this is non-null.
     */
    ArrayList<Shape> frameSides;
    /**
     * Both dialog fields are rebuilt on every showEditDialog call.
     */
    View dialogView;
    AlertDialog.Builder dialogBuilder;
    private com.garsadex.framecuttingpro.adapter.FrameSideAdapter frameSideAdapter;
    private RecyclerView recyclerView;
    private com.garsadex.framecuttingpro.dao.ExtrusionRelationDao frameSideDao;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Decides between insert and update when the dialog's save button is pressed. Each menu path
     * sets it just before showEditDialog, and an add-mode save clears it before inserting.
     */
    private boolean isAdding = false;
    private Spinner groupSpinner;
    private ArrayAdapter<Folder> groupAdapter;
    /**
     * Static, so it starts at 0, the same id as the placeholder spinner entry. It keeps its value
     * across instances of this screen.
     */
    private static int groupId;
    private GroupDao groupDao;
    private EditText nameEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_group);

        coordinatorLayout = findViewById(R.id.content);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        groupDao = new GroupDao(this);

        groupSpinner = findViewById(R.id.spinner);
        setupGroupSpinner();

        frameSideDao = new ExtrusionRelationDao(this);
        // Starts a load with whatever groupId holds when the task runs. That is 0 in a fresh
        // process, or else the group picked last.
        loadFrameSides();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        optionsMenu = menu;

        // The action view is cast to the AppCompat SearchView, so the menu resource must declare
        // that class for action_search.
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        setupSearch(search);
        return true;
    }

    /**
     * Filtering happens only on submit. onQueryTextChange returns false, so the SearchView keeps
     * its default behaviour while typing. frameSideAdapter is set only after a load has returned.
     */
    private void setupSearch(SearchView search) {
        SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (frameSideAdapter != null) {
                    // Only the current adapter is filtered. The next load builds a new adapter
                    // over the full result, and the filter is lost.
                    frameSideAdapter.getFilter().filter(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        };
        search.setOnQueryTextListener(listener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id) {
            // Settings is consumed and does nothing.
            case R.id.action_settings:
                return true;
            // Add and edit share one dialog. isAdding, set first, chooses its title, its pre-fill
            // and the DAO call made on save.
            case R.id.action_add:
                isAdding = true;
                showEditDialog();
                return true;
            case R.id.action_edit:
                isAdding = false;
                showEditDialog();
                return true;
            case R.id.action_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.title_delete));
                builder.setMessage(getResources().getString(R.string.are_you_sure_to_delete));
                builder.setPositiveButton(getResources().getString(R.string.action_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the Shape last recorded by visitFrameSide. A result of -1 counts
                        // as failure.
                        long result = frameSideDao.deleteFrameSide(frameSideId);
                        if(result != -1) {
                            // removeSelectedItem is called on the current adapter before the
                            // reload below replaces that adapter.
                            frameSideAdapter.removeSelectedItem();
                            loadFrameSides();
                            showSnackbar(getResources().getString(R.string.delete_successfully));
                        } else {
                            showSnackbar(getResources().getString(R.string.unable_to_delete));
                        }
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
                // AlertDialog.show returns at once, so the menu is reset as soon as the
                // confirmation appears, not after the user answers.
                showDefaultMenu();
                return true;
            case R.id.action_search:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupGroupSpinner() {
        // Copies the DAO list into a new ArrayList, so the placeholder can go in at index 0
        // without changing the list that getGroups returned.
        ArrayList<Folder> groups = new ArrayList<>(groupDao.getGroups());
        addSelectPrompt(groups);
        groupAdapter =
                new ArrayAdapter<Folder>(this,
                        android.R.layout.simple_spinner_dropdown_item,
                        groups);
        groupSpinner.setAdapter(groupAdapter);
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so choosing it sets groupId to 0 and reloads with
                // that id.
                Folder selectedItem = groupAdapter.getItem(position);
                groupId = selectedItem.getId();
                loadFrameSides();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // Puts a placeholder entry with id 0 at the top of the group list
    private void addSelectPrompt(ArrayList<Folder> groups) {
        Folder group = new Folder();
        group.setId(0);
        group.setName(getResources().getString(R.string.select_group));
        insertAtTop(groups, group);
    }

    /**
     * Adds at index 0 and shifts every existing entry down one place. For example, [A, B] becomes
     * [prompt, A, B].
     */
    public void insertAtTop(ArrayList<Folder> list, Folder folder) {
        list.add(0, folder);
    }

    @Override
    public void visitFrameworkGroup(Type item) {

    }

    @Override
    public void visitFrameSide(Shape item) {
        // Only the id and name are kept, not the Shape itself.
        frameSideId = item.getId();
        frameSideName = item.getName();
    }

    @Override
    public void visitExtrusionMaterialGroup(Size item) {

    }

    @Override
    public void visitSheetMaterialGroup(Unit item) {

    }

    @Override
    public void visitCutPiece(CutPiece item) {

    }

    @Override
    public void visitFramework(Framework item) {

    }

    @Override
    public void visitFolder(Folder item) {

    }

    @Override
    public void visitExtrusionMaterial(Frame item) {

    }

    @Override
    public void visitPhoto(Texture item) {

    }

    @Override
    public void visitSheetMaterial(Background item) {

    }

    @Override
    public void visitExtrusionSetting(Product item) {

    }

    /**
     * Leaves add and search visible and hides edit, delete and settings. This is the state after
     * every save and after a delete prompt.
     */
    public void showDefaultMenu() {
        optionsMenu.findItem(R.id.action_add).setVisible(true);
        optionsMenu.findItem(R.id.action_search).setVisible(true);
        optionsMenu.findItem(R.id.action_edit).setVisible(false);
        optionsMenu.findItem(R.id.action_delete).setVisible(false);
        optionsMenu.findItem(R.id.action_settings).setVisible(false);
    }

    private void showEditDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_layout_common, null);
        nameEditText = dialogView.findViewById(R.id.name_EditTxt);
        // Adding starts from an empty field. Editing pre-fills the field with the name recorded by
        // visitFrameSide.
        if(isAdding) {
            dialogBuilder.setTitle(getResources().getString(R.string.title_add));
            nameEditText.setText("");
        } else {
            dialogBuilder.setTitle(getResources().getString(R.string.title_edit));
            nameEditText.setText(frameSideName);
        }
        dialogBuilder.setView(dialogView);

        // Only a positive button is set, so closing the dialog any other way saves nothing and
        // leaves the list as it was.
        dialogBuilder.setPositiveButton(getResources().getString(R.string.action_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if(isAdding) {
                    isAdding = false;
                    // Inserts into the current groupId, which is 0 while the placeholder is
                    // selected. The text is passed as typed, with no trimming and no check for
                    // empty text.
                    long result = frameSideDao.insertFrameSide(nameEditText.getText().toString(), groupId);
                    if (result == -1) {
                        showSnackbar(getResources().getString(R.string.unable_to_update));
                    } else {
                        showSnackbar(getResources().getString(R.string.saved_successfully));
                    }
                } else {
                    // Updates the row recorded by visitFrameSide and passes the current groupId
                    // along with the new name.
                    long result = frameSideDao.updateFrameSide(frameSideId, nameEditText.getText().toString(), groupId);
                    if (result == -1) {
                        showSnackbar(getResources().getString(R.string.unable_to_update));
                    } else {
                        showSnackbar(getResources().getString(R.string.saved_successfully));
                    }
                }
                // Reloads and resets the menu whether the DAO call succeeded or not.
                loadFrameSides();
                showDefaultMenu();
            }
        });

        dialogBuilder.show();
    }

    private void showSnackbar(CharSequence text) {
        // Anchored to the coordinatorLayout found in onCreate and shown for the long duration.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG);
        snackbar.setAction("Action", null);
        snackbar.setActionTextColor(Color.RED);
        snackbar.show();
    }

    public void loadFrameSides() {
        // A new task each time, because an AsyncTask instance can be executed only once. Tasks use
        // AsyncTask's default serial executor, so overlapping loads finish in the order they were
        // started.
        loadTask = new FrameSideLoadTask(this);
        loadTask.execute((Void) null);
    }

    /**
     * An inner class, so it reads the activity's frameSideDao and groupId directly. groupId is
     * read when doInBackground runs, not when the task is created.
     */
    public class FrameSideLoadTask extends AsyncTask<Void, Void, ArrayList<Shape>> {

        private final WeakReference<Activity> activityRef;

        public FrameSideLoadTask(Activity context) {
            // onPostExecute checks the weak reference and drops the result once the activity is
            // gone or finishing.
            activityRef = new WeakReference<Activity>(context);
        }

        @Override
        protected ArrayList<Shape> doInBackground(Void... voids) {
            // Runs off the UI thread. The list it returns, which may be null, is passed to
            // onPostExecute on the UI thread.
            return frameSideDao.getFrameSides(groupId);
        }

        @Override
        protected void onPostExecute(ArrayList<Shape> result) {
            if(activityRef.get() != null && !activityRef.get().isFinishing()) {
                frameSides = result;
                // A null result returns early, keeping the previous adapter and rows.
                if(frameSides == null)
                    return;
                // A fresh adapter is built for every load, so an empty group shows no rows.
                frameSideAdapter = new FrameSideAdapter(FrameSideActivity.this, frameSides);
                recyclerView.setAdapter(frameSideAdapter);
                frameSideAdapter.notifyDataSetChanged();
            }
        }
    }
}
