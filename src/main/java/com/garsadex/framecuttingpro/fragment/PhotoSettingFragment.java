/*
 * Shows one large photo, decoded from the "PHOTO" bytes in the host activity's intent, with a
 * horizontal strip of textures from PhotoSettingDAO for the intent's "ID" laid over it. The strip
 * slides down out of sight four seconds after the view is created. A tap on the root view brings
 * it back and queues another hide, and the shared isVisible flag tells toggleVisibility whether
 * the strip must slide in. LoadTask fills the strip from a background query.
 */
package com.garsadex.framecuttingpro.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.adapter.PhotoSettingAdapter;
import com.garsadex.framecuttingpro.dao.PhotoSettingDAO;
import com.garsadex.framecuttingpro.model.Texture;
import com.garsadex.framecuttingpro.other.DividerItemDecoration;
import com.garsadex.framecuttingpro.other.ImageUtils;
import com.garsadex.framecuttingpro.viewholder.SubItemHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhotoSettingFragment extends Fragment implements View.OnClickListener {

    /**
     * Null until onCreateView has run; setPhoto writes to it directly.
     */
    public ImageView mainImage;
    private RecyclerView recyclerView;
    private PhotoSettingDAO helper;
    /**
     * This fragment's own id, read by its load task.
     */
    private int itemId;

    /**
     * Set to false as soon as a hide is queued, not when the animation ends, so it already reads
     * as hidden during the four-second wait.
     */
    boolean isVisible = true;

    // Slides the thumbnail list out of view after a delay
    private void scheduleHide() {
        // The delay is 4000 ms. If the strip sits at the bottom of a 1200 px tall parent,
        // getBottom() is 1200, so the strip moves 1200 px down and off the screen.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.animate().translationY(recyclerView.getBottom())
                        .setInterpolator(new AccelerateInterpolator())
                        .start();

            }
        }, 4000);

        isVisible = false;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Logs whenever the fragment is added, whatever the value of menuVisible.
        if (isAdded()) {
            Log.i("LOG_TAG", "PhotoSettingFragment :");
        }
    }

    /**
     * Must be called after onCreateView, because mainImage is null before then.
     */
    public void setPhoto(Bitmap bitmap) {
        mainImage.setImageBitmap(bitmap);
    }

    /**
     * Example: the hide queued in onCreateView sets isVisible to false at once. A tap at 1 s
     * slides the strip to 0, where it already is, sets isVisible to true and queues a second hide
     * for 5 s. The first hide still runs at 4 s, because earlier queued runnables are not removed.
     */
    public void toggleVisibility() {
        if(!isVisible) {
            recyclerView.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            isVisible = true;
        }

        scheduleHide();
    }

    public void loadItems() {
        LoadTask task = new LoadTask(getActivity());
        task.execute((Void) null);
    }

    @Override
    public void onClick(View view) {
        toggleVisibility();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_photo_setting, container,
                false);
        // A tap anywhere on the root view reaches onClick and so calls toggleVisibility.
        rootView.setOnClickListener(this);

        // Extras are read without a check; a missing "ID" becomes 0.
        Intent intent = getActivity().getIntent();
        itemId = intent.getExtras().getInt("ID");
        String name = intent.getExtras().getString("NAME");
        byte[] bytes = intent.getExtras().getByteArray("PHOTO");
        Bitmap bitmap = ImageUtils.decodeBytes(bytes);

        helper = new PhotoSettingDAO(getContext());
        mainImage = rootView.findViewById(R.id.main_ImageView);
        mainImage.setImageBitmap(bitmap);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.bringToFront();

        loadItems();

        // Queued after the load starts, so the strip stays in view while it fills and hides four
        // seconds after the view is created.
        scheduleHide();

        return rootView;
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
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {

                ArrayList<Texture> items = result;

                // An empty result is shown too, so deleting the last photo clears the strip.
                if(items != null) {
                    // Held only in this local variable, so unlike the list fragments this one
                    // keeps no adapter that other code can reach.
                    RecyclerView.Adapter<SubItemHolder> adapter = new PhotoSettingAdapter(getActivity(), items);
                    recyclerView.setAdapter(adapter);

                    adapter.notifyDataSetChanged();
                }

            }
        }
    }
}
