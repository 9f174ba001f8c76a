/*
 * Looks up the thumbnail view of a photo row once, at construction. It forwards taps and long
 * presses on the whole row to the listener passed to setListener, together with the row's adapter
 * position. The listener has to be set before the first click reaches the row.
 */
package com.garsadex.framecuttingpro.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.other.ItemClickListener;

/**
 * Row of list_item_photo_setting: one photo thumbnail.
 */
public class SubItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public ImageView            subImageView;
    ItemClickListener           listener;

    public SubItemHolder(View view) {
        super(view);
        subImageView = view.findViewById(R.id.subImage_ImageView);

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view){
        listener.onItemClick(view, getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View view){
        listener.onItemLongClick(view, getAdapterPosition());
        // Returning true marks the long press as handled, so releasing it does not also fire
        // onClick.
        return true;
    }
}
