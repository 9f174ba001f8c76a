/*
 * Lists all groups from GroupDao and lets the user add, rename, delete, search and sort them, and
 * switch between list and grid views. GroupLoadTask fetches the groups in the background and
 * installs a new FrameSideGroupAdapter over them. Sorting rebuilds that adapter, and saving
 * reloads the list. Edit and delete act on the id and name that visitFolder last recorded. The
 * sort and layout buttons each flip a flag after every click, so consecutive clicks alternate
 * between two states.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.adapter.FrameSideGroupAdapter;
import com.garsadex.framecuttingpro.dao.GroupDao;
import com.garsadex.framecuttingpro.model.Background;
import com.garsadex.framecuttingpro.model.CutPiece;
import com.garsadex.framecuttingpro.model.Folder;
import com.garsadex.framecuttingpro.model.Frame;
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

public class FrameSideGroupActivity extends AppCompatActivity implements ModelVisitor {
    /**
     * Static, and reassigned in onCreateOptionsMenu. showDefaultMenu reads it, so that method must
     * come after the menu exists.
     */
    public static Menu optionsMenu;
    /**
     * Static, so the group last passed to visitFolder survives into a new instance. Delete and
     * edit read this id and groupName.
     */
    private static int groupId;
    private static String groupName;
    /**
     * Replaced by each loadGroups call. Earlier tasks are not cancelled.
     */
    GroupLoadTask loadTask;
    /**
     * Starts empty. Each load replaces it, and sortGroups reorders it in place.
     */
    ArrayList<Folder> groups = new ArrayList<>();
    View dialogView;
    AlertDialog.Builder dialogBuilder;
    private RecyclerView recyclerView;
    private com.garsadex.framecuttingpro.adapter.FrameSideGroupAdapter groupAdapter;
    private CoordinatorLayout coordinatorLayout;
    private EditText nameEditText;
    /**
     * Picks insert or update on save. Each menu path sets it before showEditDialog, and an
     * add-mode save clears it.
     */
    private boolean isAdding = false;
    private GroupDao groupDao;
    private Button sortButton;
    /**
     * Passed to sortGroups and then inverted. Because it starts true, the first click reverses the
     * current order rather than sorting.
     */
    private boolean ascending = true;
    /**
     * Starts true, and toggleLayout(true) installs a linear list. So the first click keeps a list,
     * with a new manager, and the second click switches to a three-column grid.
     */
    private boolean gridLayout = true;
    private ImageButton layoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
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

        sortButton = findViewById(R.id.buttonSort);
        // Both buttons start hidden, but their click handlers are still wired.
        sortButton.setVisibility(View.GONE);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorts with the flag's value from before the click, then inverts it for the next
                // click.
                sortGroups(ascending);
                ascending = !ascending;
            }
        });

        layoutButton = findViewById(R.id.buttonLayout);
        layoutButton.setVisibility(View.GONE);
        layoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLayout(gridLayout);
                gridLayout = !gridLayout;
            }
        });
        // The first load starts only after every view and listener is set up.
        loadGroups();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        optionsMenu = menu;

        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        setupSearch(search);
        return true;
    }

    private void setupSearch(SearchView search) {
        SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // groupAdapter exists only after a load has returned.
                if (groupAdapter != null) {
                    // Only the current adapter is filtered. Loads and sorts build a new adapter,
                    // which drops the filter.
                    groupAdapter.getFilter().filter(query);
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
            case R.id.action_settings:
                return true;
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
                        // Deletes the group last recorded by visitFolder. A result of -1 counts as
                        // failure.
                        long result = groupDao.deleteGroup(groupId);
                        if(result != -1) {
                            groupAdapter.removeSelectedItem();
                            loadGroups();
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
                // show does not block, so the menu is reset while the confirmation is still open.
                showDefaultMenu();
                return true;
            case R.id.action_search:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void visitFrameworkGroup(Type type) {

    }

    @Override
    public void visitFrameSide(Shape shape) {

    }

    @Override
    public void visitExtrusionMaterialGroup(Size size) {

    }

    @Override
    public void visitSheetMaterialGroup(Unit sheet) {

    }

    @Override
    public void visitCutPiece(CutPiece cutPiece) {

    }

    @Override
    public void visitFramework(com.garsadex.framecuttingpro.model.Framework framework) {

    }

    @Override
    public void visitFolder(Folder group) {
        // Writes the static fields through this. Only the id and name are kept, not the Folder.
        this.groupId = group.getId();
        this.groupName = group.getName();
    }

    @Override
    public void visitExtrusionMaterial(Frame order) {

    }

    @Override
    public void visitPhoto(Texture photo) {

    }

    @Override
    public void visitSheetMaterial(Background project) {

    }

    @Override
    public void visitExtrusionSetting(Product extrusionSetting) {

    }

    /**
     * Add and search visible; edit, delete and settings hidden. Every save and delete prompt
     * returns to this state.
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
        // Edit pre-fills the field with the name recorded by visitFolder. Add starts from an empty
        // field.
        if(isAdding) {
            dialogBuilder.setTitle(getResources().getString(R.string.title_add));
            nameEditText.setText("");
        } else {
            dialogBuilder.setTitle(getResources().getString(R.string.title_edit));
            nameEditText.setText(groupName);
        }
        dialogBuilder.setView(dialogView);

        // Only a positive button exists, so dismissing the dialog saves nothing.
        dialogBuilder.setPositiveButton(getResources().getString(R.string.action_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if(isAdding) {
                    isAdding = false;
                    // The name is passed as typed, with no trimming or empty check. Insert and
                    // update both treat -1 as failure.
                    long result = groupDao.insertGroup(nameEditText.getText().toString());
                    if (result == -1) {
                        showSnackbar(getResources().getString(R.string.unable_to_update));
                    } else {
                        showSnackbar(getResources().getString(R.string.saved_successfully));
                    }
                } else {
                    long result = groupDao.updateGroup(groupId, nameEditText.getText().toString());
                    if (result == -1) {
                        showSnackbar(getResources().getString(R.string.unable_to_update));
                    } else {
                        showSnackbar(getResources().getString(R.string.saved_successfully));
                    }
                }
                // The reload and menu reset happen whether or not the save succeeded.
                loadGroups();
                showDefaultMenu();
            }
        });

        dialogBuilder.show();
    }

    public void loadGroups() {
        // A new task each time, because an AsyncTask runs only once. Queued loads run one after
        // another on the default serial executor.
        loadTask = new GroupLoadTask(this);
        loadTask.execute((Void) null);
    }

    /**
     * The argument is the flag from before the click. False installs a three-column
     * GridLayoutManager and the list icon; true installs a LinearLayoutManager and the module
     * icon. A new manager is created on every call.
     */
    private void toggleLayout(boolean list) {
        if(!list) {
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
            layoutButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_view_list));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            layoutButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_view_module));
        }
    }

    private void showSnackbar(CharSequence text) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG);
        snackbar.setAction("Action", null);
        snackbar.setActionTextColor(Color.RED);
        snackbar.show();
    }

    /**
     * An inner class, so doInBackground calls the activity's groupDao directly.
     */
    public class GroupLoadTask extends AsyncTask<Void, Void, ArrayList<Folder>> {

        private final WeakReference<Activity> activityRef;

        public GroupLoadTask(Activity context) {
            activityRef = new WeakReference<Activity>(context);
        }

        @Override
        protected ArrayList<Folder> doInBackground(Void... voids) {
            // Runs off the UI thread. The list it returns, possibly null, goes to onPostExecute on
            // the UI thread.
            return groupDao.getGroups();
        }

        @Override
        protected void onPostExecute(ArrayList<Folder> result) {
            if(activityRef.get() != null && !activityRef.get().isFinishing()) {
                groups = result;
                // A null result returns early, keeping the previous adapter and rows.
                if(groups == null)
                    return;
                // A new adapter over the fresh list, shown in the order getGroups returned it. A
                // sort or search filter applied earlier is not reapplied.
                groupAdapter = new FrameSideGroupAdapter(FrameSideGroupActivity.this, groups);
                recyclerView.setAdapter(groupAdapter);
                groupAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * With ascending false, sorts names A to Z ignoring case and sets the ascending_sort label.
     * With true, only reverses the current order and sets the descending_sort label. For example,
     * from [b, C, a] the first click (true) gives [a, C, b], and the second (false) gives [a, b,
     * C].
     */
    private void sortGroups(boolean ascending) {
        if(!ascending) {
            Collections.sort(groups, new Comparator<Folder>() {
                @Override
                public int compare(Folder thisArg, Folder otherArg) {
                    // compareToIgnoreCase is called on the first name with the second as its
                    // argument, so both must be non-null.
                    return thisArg.getName().compareToIgnoreCase(otherArg.getName());
                }
            });
            sortButton.setText(getResources().getString(R.string.ascending_sort));
        } else {
            Collections.reverse(groups);
            sortButton.setText(getResources().getString(R.string.descending_sort));
        }
        // The list is reordered in place and then wrapped in a new adapter, so the RecyclerView
        // redraws every row.
        groupAdapter = new FrameSideGroupAdapter(FrameSideGroupActivity.this, groups);
        recyclerView.setAdapter(groupAdapter);
        groupAdapter.notifyDataSetChanged();
    }
}
