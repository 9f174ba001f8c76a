/*
 * Lists Frame records by description. A long press on a row stores its position, switches the
 * activity's shared options menu to edit and delete actions, and passes that row's Frame to the
 * context, which must implement ModelVisitor. removeSelectedItem later deletes the row at the
 * stored position. selectedPosition is static, so all instances of this adapter share it;
 * ItemCodeFilter works over filteredItems, which starts as the same list as items.
 */
package com.garsadex.framecuttingpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.ExtrusionMaterialActivity;
import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.filter.ItemCodeFilter;
import com.garsadex.framecuttingpro.model.Frame;
import com.garsadex.framecuttingpro.other.ItemClickListener;
import com.garsadex.framecuttingpro.other.ModelVisitor;

import java.util.ArrayList;

public class ExtrusionMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private ItemCodeFilter filter;
    public ArrayList<Frame> filteredItems;
    public ArrayList<Frame> items;
    private Context context;
    private ModelVisitor listener;
    /**
     * Written by the last long press and read by removeSelectedItem; shared across instances.
     */
    private static int selectedPosition;

    public ExtrusionMaterialAdapter(Context context, ArrayList<Frame> items) {
        this.context = context;
        this.items = items;
        this.filteredItems = items;
    }

    private class MaterialHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Replaced on each bind so presses reach the listener for the item now shown.
         */
        ItemClickListener clickListener;
        private TextView nameView;

        public MaterialHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.textView);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }


        @Override
        public void onClick(View v) {
            clickListener.onItemClick(v, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onItemLongClick(v, getAdapterPosition());
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    private Frame getItem(int position) {
        return items.get(position);
    }

    public void removeSelectedItem() {
        // Removes from the list, then tells RecyclerView which row went and rebinds those after
        // it, so their listeners capture the Frame now at each position.
        items.remove(selectedPosition);
        notifyItemRemoved(selectedPosition);
        notifyItemRangeChanged(selectedPosition, items.size());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ItemCodeFilter(filteredItems, this);
        }
        return filter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MaterialHolder) {
            Frame frame = this.getItem(position);

            MaterialHolder materialHolder = (MaterialHolder) holder;
            materialHolder.nameView.setText(frame.getDescription());

            // A new listener per bind, capturing this row's Frame.
            materialHolder.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                }

                @Override
                public void onItemLongClick(View view, int pos) {
                    // pos comes from getAdapterPosition at press time, matching the list as it
                    // stands then.
                    selectedPosition = pos;
                    // Static menu from ExtrusionMaterialActivity; it must exist before any long
                    // press or findItem fails.
                    Menu menu = ExtrusionMaterialActivity.optionsMenu;

                    // Hides add, search and settings and shows edit and delete, which then act on
                    // the row just pressed.
                    menu.findItem(R.id.action_add).setVisible(false);
                    menu.findItem(R.id.action_search).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(true);
                    menu.findItem(R.id.action_delete).setVisible(true);
                    menu.findItem(R.id.action_settings).setVisible(false);

                    try {
                        // Cast on every press; a context not implementing ModelVisitor gets a
                        // ClassCastException whose message names that context.
                        listener = (ModelVisitor) context;
                    } catch (ClassCastException e) {
                        throw new ClassCastException(context.toString() + " must implement ModelVisitor");
                    }

                    // Hands over the Frame captured when the row was bound.
                    listener.visitExtrusionMaterial(frame);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the shared list_item layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new MaterialHolder(view);
    }
}
