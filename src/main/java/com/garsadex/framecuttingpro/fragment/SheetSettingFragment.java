/*
 * Lists the cut pieces that SheetSettingDAO.findSheetSettingsByFramework returns for the intent's
 * "ID", bound through a SheetSettingAdapter. onCreateView builds the vertical RecyclerView and the
 * DAO and starts LoadTask right away, so the list fills in once the background query returns. Each
 * finished load with a non-null list puts a new adapter in place, and getAdapter then returns that
 * adapter.
 */
package com.garsadex.framecuttingpro.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.adapter.SheetSettingAdapter;
import com.garsadex.framecuttingpro.dao.SheetSettingDAO;
import com.garsadex.framecuttingpro.model.CutPiece;
import com.garsadex.framecuttingpro.other.DividerItemDecoration;
import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SheetSettingFragment extends Fragment {
    /**
     * Set in onCreateView and used by onPostExecute, so a load must not be started before the view
     * exists.
     */
    private RecyclerView recyclerView;
    private SheetSettingAdapter adapter;
    private SheetSettingDAO dataHelper;
    /**
     * This fragment's own id, read by its load task.
     */
    private int itemId;

    /**
     * Logs only when isAdded() holds and the passed flag is false.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (isAdded() && !menuVisible) {
            Log.i("LOG_TAG", "SheetSettingFragment :");
        }
    }

    /**
     * Null until the first non-null result has been bound.
     */
    public SheetSettingAdapter getAdapter() { return adapter; }


    /**
     * Each call runs a fresh query and builds a new adapter. A new task is needed for every call
     * because an AsyncTask cannot be executed twice.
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

        // Extras are read without a null check; an absent "ID" gives 0, which is then passed to
        // the DAO query.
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

        // Must exist before the loadItems call below, since the background task uses it.
        dataHelper = new SheetSettingDAO(getContext());

        loadItems();

        return rootView;
    }


    public class LoadTask extends AsyncTask<Void, Void, ArrayList<CutPiece>> {
        private final WeakReference<Activity> activityRef;

        public LoadTask(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<CutPiece> doInBackground(Void... params) {
            // Reads this fragment's id when the task runs, not when it was created.
            return dataHelper.findSheetSettingsByFramework(itemId);
        }

        @Override
        protected void onPostExecute(ArrayList<CutPiece> result) {
            // If the activity has been collected or is finishing, the result is dropped and no
            // view is touched.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {

                ArrayList<CutPiece> items = result;

                // A null result leaves whatever the list showed before.
                if(items != null) {
                    // Every load creates a new adapter instead of updating the old one, so any
                    // item state held by the old adapter is lost.
                    adapter = new SheetSettingAdapter(getActivity(), items);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            }
        }
    }
}
