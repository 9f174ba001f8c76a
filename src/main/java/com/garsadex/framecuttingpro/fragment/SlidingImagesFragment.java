/*
 * Pages through the textures that PhotoSettingDAO.findPhotoSettingsByFramework returns for the
 * intent's "ID", one per ViewPager page, with a CircleIndicator attached. onCreateView inflates
 * the layout, keeps the root in pagerView and starts LoadTask. The query runs off the main thread,
 * and the pager and indicator are wired up only when a non-empty list comes back.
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
import androidx.viewpager.widget.ViewPager;

import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.adapter.SlidingImagePagerAdapter;
import com.garsadex.framecuttingpro.dao.PhotoSettingDAO;
import com.garsadex.framecuttingpro.model.Texture;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class SlidingImagesFragment extends Fragment {

    private ViewPager viewPager;
    private SlidingImagePagerAdapter adapter;
    private PhotoSettingDAO helper;

    /**
     * Kept as a field because onPostExecute looks up the indicator in it after onCreateView has
     * returned.
     */
    private View pagerView;

    private int itemId;

    public void loadItems() {
        LoadTask task = new LoadTask(getActivity());
        task.execute((Void) null);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        pagerView = inflater.inflate(R.layout.content_sliding_images, container,
                false);

        // Extras are read without a check; a missing "ID" becomes 0.
        Intent intent = getActivity().getIntent();
        String strName = intent.getExtras().getString("NAME");
        itemId = intent.getExtras().getInt("ID");

        helper = new PhotoSettingDAO(getContext());

        viewPager = pagerView.findViewById(R.id.pager);

        loadItems();

        return pagerView;
    }

    public class LoadTask extends AsyncTask<Void, Void, ArrayList<Texture>> {
        private final WeakReference<Activity> activityRef;

        public LoadTask(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<Texture> doInBackground(Void... params) {
            return helper.findPhotoSettingsByFramework(itemId);
        }

        @Override
        protected void onPostExecute(ArrayList<Texture> result) {
            // If the activity has been collected or is finishing, nothing is bound.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {

                ArrayList<Texture> items = result;

                // Unlike the list fragments, this also skips an empty result, so the pager keeps
                // its previous adapter, or none, and the indicator is not bound.
                if(items != null && items.size() != 0) {
                    adapter = new SlidingImagePagerAdapter(getActivity(), items);
                    viewPager.setAdapter(adapter);

                    CircleIndicator indicator = pagerView.findViewById(R.id.indicator);
                    // Bound after setAdapter, so the pager already holds the new adapter when the
                    // indicator is attached.
                    indicator.setViewPager(viewPager);
                    adapter.notifyDataSetChanged();

                }

            }
        }
    }
}
