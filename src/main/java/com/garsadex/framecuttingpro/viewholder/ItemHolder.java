/*
 * Looks up a framework row's name, image and code views once, at construction. It then forwards
 * taps and long presses on the whole row to an ItemClickListener, together with the row's adapter
 * position. setListener must be called before the row can be clicked, because both handlers call
 * the listener directly.
 */
package com.garsadex.framecuttingpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.other.ItemClickListener;

/**
 * Row of list_item_framework: a framework's image, name and code.
 */
public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public TextView             nameView;
    public ImageView            imageView;
    public TextView             codeView;
    ItemClickListener           listener;

    public ItemHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.name_TextView);
        imageView = view.findViewById(R.id.image_ImageView);
        codeView = view.findViewById(R.id.code_TextView);

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view){
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the adapter is updating,
        // and the listener receives that value as it is.
        listener.onItemClick(view, getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View view){
        listener.onItemLongClick(view, getAdapterPosition());
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
