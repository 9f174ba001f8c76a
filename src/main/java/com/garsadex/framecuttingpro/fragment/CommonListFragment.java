/*
 * Shows the products that CutValueDao.findProductsForCalculation returns for the intent's "ID",
 * each bound through an ExtrusionCalculateAdapter. onCreateView only prepares the RecyclerView and
 * the DAO and does not start a load. The list stays empty until onFabClick receives the calculate
 * button or other code calls loadItems. LoadTask then queries off the main thread and puts a new
 * adapter in place on the main thread.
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
import com.garsadex.framecuttingpro.adapter.ExtrusionCalculateAdapter;
import com.garsadex.framecuttingpro.dao.CutValueDao;
import com.garsadex.framecuttingpro.model.Product;
import com.garsadex.framecuttingpro.other.DividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CommonListFragment extends Fragment {

    private RecyclerView recyclerView;
    private ExtrusionCalculateAdapter adapter;
    private CutValueDao dataHelper;
    private int itemId;


    public ExtrusionCalculateAdapter getAdapter() { return adapter; }

    /**
     * Not registered as a listener here; the caller passes in the clicked view, and any id other
     * than calculate_Fab is ignored.
     */
    public void onFabClick(View view) {
        if(view.getId() == R.id.calculate_Fab) {
            loadItems();
        }
    }

    /**
     * Needs onCreateView to have run first, since doInBackground uses dataHelper and onPostExecute
     * uses recyclerView.
     */
    public void loadItems() {
        LoadTask task = new LoadTask(getActivity());
        task.execute((Void) null);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_common_viewpager, container,
                false);

        // getExtras() is used without a check, so the activity must carry extras; an absent "ID"
        // reads as 0.
        Intent intent = getActivity().getIntent();
        String strName = intent.getExtras().getString("NAME");
        this.itemId = intent.getExtras().getInt("ID");

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        dataHelper = new CutValueDao(getContext());

        return rootView;
    }

    public class LoadTask extends AsyncTask<Void, Void, ArrayList<Product>> {
        private final WeakReference<Activity> activityRef;

        public LoadTask(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<Product> doInBackground(Void... params) {
            // Runs on AsyncTask's worker thread, so a slow query does not block the screen; its
            // return value is handed to onPostExecute as result.
            return dataHelper.findProductsForCalculation(itemId);
        }

        @Override
        protected void onPostExecute(ArrayList<Product> result) {
            // If the activity has been collected or is finishing, the result is dropped and the
            // views are left alone.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {

                ArrayList<Product> items = result;

                // A null result leaves the list as it was; no rows clear it.
                if(items != null) {
                    adapter = new ExtrusionCalculateAdapter(getActivity(), items);
                    recyclerView.setAdapter(adapter);

                    adapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
