/*
 * Shows Texture bitmaps as rows in a RecyclerView, using SubItemHolder views inflated from the
 * photo setting layout. Each bind gives the holder a fresh listener that captures that row's
 * Texture. A tap hands the Texture to the hosting context, which must implement ModelVisitor. A
 * long press first changes SettingActivity's shared options menu so that only delete is visible,
 * then makes the same visitPhoto call.
 */
package com.garsadex.framecuttingpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.SettingActivity;
import com.garsadex.framecuttingpro.model.Texture;
import com.garsadex.framecuttingpro.other.ItemClickListener;
import com.garsadex.framecuttingpro.other.ModelVisitor;
import com.garsadex.framecuttingpro.viewholder.SubItemHolder;

import java.util.ArrayList;

public class PhotoSettingAdapter extends RecyclerView.Adapter<SubItemHolder> {
    /**
     * Held by reference from the constructor, so getItemCount and binding read the caller's list
     * directly and any change to it needs a notify call from the owner.
     */
    private ArrayList<Texture> photos;
    private ModelVisitor clickListener;

    private Context context;

    public PhotoSettingAdapter(Context context, ArrayList<Texture> items) {
        this.context = context;
        photos = items;
    }

    private Texture getItem(int position) {
        return photos.get(position);
    }

    @Override
    public void onBindViewHolder(final SubItemHolder holder, int position) {
        // Final so both callbacks below act on the Texture bound here; the position argument they
        // receive is ignored.
        final Texture photo = getItem(position);
        holder.subImageView.setImageBitmap(photo.getImage());

        holder.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                try {
                    // The cast is redone on every click; a context that is not a ModelVisitor is
                    // rethrown as a ClassCastException naming the context.
                    clickListener = (ModelVisitor) context;
                } catch (ClassCastException e) {
                    throw new ClassCastException(context.toString() + " must implement ModelVisitor");
                }

                clickListener.visitPhoto(photo);

            }

            @Override
            public void onItemLongClick(View view, int position) {

                // A static field of SettingActivity; findItem is called on it directly, so it must
                // be set before any long press.
                Menu menu = SettingActivity.optionsMenu;
                menu.findItem(R.id.action_add).setVisible(false);
                menu.findItem(R.id.action_search).setVisible(false);
                menu.findItem(R.id.action_edit).setVisible(false);
                menu.findItem(R.id.action_delete).setVisible(true);
                menu.findItem(R.id.action_settings).setVisible(false);

                try {
                    clickListener = (ModelVisitor) context;
                } catch (ClassCastException e) {
                    throw new ClassCastException(context.toString() + " must implement ModelVisitor");
                }

                clickListener.visitPhoto(photo);
            }
        });
    }

    @Override
    public SubItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params of the row's root are not resolved
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_photo_setting, null);
        return new SubItemHolder(v);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
