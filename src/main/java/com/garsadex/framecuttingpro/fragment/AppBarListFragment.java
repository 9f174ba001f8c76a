/*
 * Shows, in a vertical list, the products that CutValueDao.findProductsForSetting returns for the
 * id in the host activity's intent. onCreateView reads that id, builds the RecyclerView and the
 * DAO, and then starts LoadTask at once. The query runs off the main thread, and onPostExecute,
 * back on the main thread, builds a new ExtrusionSettingAdapter from the result. The adapter and
 * the last result are kept in fields, and getAdapter exposes the adapter to other code.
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
import com.garsadex.framecuttingpro.adapter.ExtrusionSettingAdapter;
import com.garsadex.framecuttingpro.dao.CutValueDao;
import com.garsadex.framecuttingpro.model.Product;
import com.garsadex.framecuttingpro.other.DividerItemDecoration;
import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AppBarListFragment extends Fragment {

    private RecyclerView recyclerView;

    private ExtrusionSettingAdapter adapter;
    private ArrayList<Product> items;
    private CutValueDao dataHelper;

    /**
     * This fragment's own id, read by its load task.
     */
    private int itemId;

    /**
     * Returns null until the first load with a non-null result has finished, and a different
     * instance after each later load.
     */
    public ExtrusionSettingAdapter getAdapter() {
        return adapter;
    }

    /**
     * Each call starts a new task and builds a new adapter. Call it only after onCreateView, since
     * the task reads dataHelper and recyclerView, which are set there.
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

        // The activity must have been started with extras, because getExtras() is used without a
        // check; a missing "ID" reads as 0 through Bundle.getInt's default.
        Intent intent = getActivity().getIntent();
        String strName = intent.getExtras().getString("NAME");
        itemId = intent.getExtras().getInt("ID");

        AppBarLayout appBar = getActivity().findViewById(R.id.appbar);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Created before the loadItems call below, because the background task uses it.
        dataHelper = new CutValueDao(getContext());
        
        loadItems();

        return rootView;
    }

    public class LoadTask extends AsyncTask<Void, Void, ArrayList<Product>> {
        private final WeakReference<Activity> activityRef;

        public LoadTask(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<Product> doInBackground(Void... params) {
            // Reads this fragment's itemId at run time, not at task creation.
            return dataHelper.findProductsForSetting(itemId);
        }

        @Override
        protected void onPostExecute(ArrayList<Product> result) {
            // Skips the update when the activity has been collected or is finishing, so a late
            // result is dropped instead of being bound to a closing screen.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {

                // The field is replaced even with null, before the null check.
                items = result;

                if(items != null) {
                    adapter = new ExtrusionSettingAdapter(getActivity(), items);
                    recyclerView.setAdapter(adapter);

                    adapter.notifyDataSetChanged();
                }

            }
        }
    }
}
