/*
 * Feeds a ViewPager one page per Texture, each page an inflated image layout that shows the
 * texture's bitmap. instantiateItem adds a page to the container and returns the view itself as
 * its key. destroyItem removes it, and isViewFromObject matches views by that key. No pager state
 * is saved or restored.
 */
package com.garsadex.framecuttingpro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.model.Texture;

import java.util.ArrayList;

public class SlidingImagePagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private ArrayList<Texture> photos;

    public SlidingImagePagerAdapter(Context context, ArrayList<Texture> photos) {
        this.photos = photos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.sliding_images_layout, container, false);
        ImageView imageView = view.findViewById(R.id.image);

        Bitmap bmp = photos.get(position).getImage();
        imageView.setImageBitmap(bmp);

        // Added at index 0 of the container; the pager finds pages through isViewFromObject, not
        // child order.
        container.addView(view, 0);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view, so a view matches only its own
        // key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Null means there is nothing to restore, matching the empty restoreState above.
        return null;
    }
}
