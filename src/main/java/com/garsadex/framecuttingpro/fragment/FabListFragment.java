/*
 * Shows the cut pieces that SheetSettingDAO.findSheetSettingsForDisplay returns for the intent's
 * "ID", bound through a SheetCalculateAdapter. onCreateView only prepares the vertical
 * RecyclerView and the DAO. No load happens until onFabClick receives the calculate button or
 * loadItems is called from outside. LoadTask then runs the query on a background thread and, back
 * on the main thread, installs a new adapter built from the result.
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
import com.garsadex.framecuttingpro.adapter.SheetCalculateAdapter;
import com.garsadex.framecuttingpro.dao.SheetSettingDAO;
import com.garsadex.framecuttingpro.model.CutPiece;
import com.garsadex.framecuttingpro.other.DividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FabListFragment extends Fragment {

    private RecyclerView recyclerView;
    private SheetCalculateAdapter adapter;
    private SheetSettingDAO dataHelper;
    private int itemId;


    /**
     * Null before the first successful load; each later load stores a new instance here.
     */
    public SheetCalculateAdapter getAdapter() { return adapter; }

    /**
     * Called by whoever owns the button, with the tapped view. Other view ids do nothing, and each
     * tap on calculate_Fab starts a fresh query.
     */
    public void onFabClick(View view) {
        if(view.getId() == R.id.calculate_Fab) {
            loadItems();
        }
    }

    /**
     * Calling this before onCreateView fails inside the task, because dataHelper and recyclerView
     * are still null.
     */
    public void loadItems() {
        LoadTask task = new LoadTask(getActivity());
        task.execute((Void) null);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_common_viewpager, container, false);

        // Extras are read without a check, and a missing "ID" is read as 0.
        Intent intent = getActivity().getIntent();
        String strName = intent.getExtras().getString("NAME");
        this.itemId = intent.getExtras().getInt("ID");

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Same DAO class as SheetSettingFragment uses, but this fragment calls its display query
        // instead of findSheetSettingsByFramework.
        dataHelper = new SheetSettingDAO(getContext());

        return rootView;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public class LoadTask extends AsyncTask<Void, Void, ArrayList<CutPiece>> {
        private final WeakReference<Activity> activityRef;

        public LoadTask(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<CutPiece> doInBackground(Void... params) {
            return dataHelper.findSheetSettingsForDisplay(itemId);
        }

        @Override
        protected void onPostExecute(ArrayList<CutPiece> result) {
            // If the activity has been collected or is finishing, the task drops its result.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {

                ArrayList<CutPiece> items = result;

                // A null result keeps the current adapter in place.
                if(items != null) {
                    adapter = new SheetCalculateAdapter(getActivity(), items);
                    recyclerView.setAdapter(adapter);

                    adapter.notifyDataSetChanged();
                }

            }
        }
    }
}
