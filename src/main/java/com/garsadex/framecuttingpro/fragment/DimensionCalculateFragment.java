/*
 * Lists the frame sides that CutValueDao.findFrameSides returns for the intent's "ID", using a
 * DimensionAdapter and its own layout. onCreateView sets up the vertical RecyclerView and the DAO
 * and starts LoadTask straight away, so the list fills in once the background query finishes. Each
 * load replaces the adapter. getAdapter returns the current adapter, or null before the first
 * non-null result.
 */
package com.garsadex.framecuttingpro.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.adapter.DimensionAdapter;
import com.garsadex.framecuttingpro.dao.CutValueDao;
import com.garsadex.framecuttingpro.model.Material;
import com.garsadex.framecuttingpro.other.DividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DimensionCalculateFragment extends Fragment {

    private RecyclerView recyclerView;
    private DimensionAdapter adapter;
    private CutValueDao dataHelper;
    private int itemId;

    public DimensionAdapter getAdapter() { return adapter; }

    /**
     * Each call makes a new AsyncTask because a task instance can be executed only once.
     * onCreateView must have run before this is called.
     */
    public void loadItems() {
        LoadTask task = new LoadTask(getActivity());
        task.execute((Void) null);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_dimension_calculate, container,
                false);

        // Extras are read without a null check; an absent "ID" becomes 0.
        Intent intent = getActivity().getIntent();
        String strName = intent.getExtras().getString("NAME");
        this.itemId = intent.getExtras().getInt("ID");
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Moves the list above its sibling views in the parent, so it is drawn over anything else
        // the layout stacks in the same place.
        recyclerView.bringToFront();

        // Set before loadItems below, which reads it on the background thread.
        dataHelper = new CutValueDao(getContext());

        loadItems();

        return rootView;
    }

    public class LoadTask extends AsyncTask<Void, Void, ArrayList<Material>> {
        private final WeakReference<Activity> activityRef;

        public LoadTask(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<Material> doInBackground(Void... params) {
            // Runs off the main thread; the list it returns reaches onPostExecute as result.
            return dataHelper.findFrameSides(itemId);
        }

        @Override
        protected void onPostExecute(ArrayList<Material> result) {
            // Drops the result when the activity is gone or finishing, and leaves the views
            // untouched.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {

                ArrayList<Material> items = result;

                // A null result leaves the previous adapter, or none, in place, so the list keeps
                // what it showed before.
                if(items != null) {
                    adapter = new DimensionAdapter(getActivity(), items);
                    recyclerView.setAdapter(adapter);

                    adapter.notifyDataSetChanged();
                }

            }
        }
    }
}
