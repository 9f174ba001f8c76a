/*
 * Lists Background items by description and supports removing the one chosen by a long press. A
 * long press records the row position in a static field, shows edit and delete in
 * SheetMaterialActivity's options menu, and passes the item to the hosting ModelVisitor.
 * removeSelected later drops the item at that recorded position and notifies the RecyclerView. A
 * plain tap does nothing. Filtering goes through an ItemCategoryFilter built on first request over
 * filteredItems.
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

import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.SheetMaterialActivity;
import com.garsadex.framecuttingpro.filter.ItemCategoryFilter;
import com.garsadex.framecuttingpro.model.Background;
import com.garsadex.framecuttingpro.other.ItemClickListener;
import com.garsadex.framecuttingpro.other.ModelVisitor;

import java.util.ArrayList;

public class SheetMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Shares the caller's list; filteredItems starts as the same object.
     */
    public ArrayList<Background> items;
    public ArrayList<Background> filteredItems;
    private ItemCategoryFilter filter;
    private ModelVisitor clickListener;
    private Context context;
    /**
     * Static, so it is shared by every instance of this adapter and outlives any one of them; it
     * starts at 0 and only a long press writes it.
     */
    private static int selectedPosition;

    public SheetMaterialAdapter(Context context, ArrayList<Background> items) {
        this.context = context;
        this.items = items;
        filteredItems = items;
    }

    private Background getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ItemCategoryFilter(filteredItems, this);
        }
        return filter;
    }

    public void removeSelected() {
        // Uses the index from the last long press. For example, removing index 2 from five items
        // notifies removal at 2, then a change starting at 2 with a count of the new size, 4, so
        // the following rows rebind.
        items.remove(selectedPosition);
        notifyItemRemoved(selectedPosition);
        notifyItemRangeChanged(selectedPosition, items.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SheetMaterialViewHolder) {
            // Final so the long-press callback passes this bound item, while selectedPosition
            // takes the position the holder reports at click time.
            final Background background = getItem(position);
            SheetMaterialViewHolder sheetMaterialViewHolder = (SheetMaterialViewHolder) holder;
            sheetMaterialViewHolder.nameView.setText(background.getDescription());

            sheetMaterialViewHolder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                public void onItemLongClick(View view, int position) {
                    selectedPosition = position;

                    // Static menu of SheetMaterialActivity; it must already be set when a long
                    // press arrives.
                    Menu menu = SheetMaterialActivity.optionsMenu;
                    menu.findItem(R.id.action_add).setVisible(false);
                    menu.findItem(R.id.action_search).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(true);
                    menu.findItem(R.id.action_delete).setVisible(true);
                    menu.findItem(R.id.action_settings).setVisible(false);

                    try {
                        // The context is cast again on each long press; if it is not a
                        // ModelVisitor, a ClassCastException naming it is thrown.
                        clickListener = (ModelVisitor) context;
                    } catch (ClassCastException e) {
                        throw new ClassCastException(context.toString() + " must implement ModelVisitor");
                    }

                    clickListener.visitSheetMaterial(background);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new SheetMaterialViewHolder(v);
    }

    /**
     * Registers itself for clicks on the whole row and forwards them to the listener that onBind
     * sets, which each rebind replaces so a recycled row reports its current item.
     */
    private class SheetMaterialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView nameView;
        ItemClickListener itemClickListener;

        public SheetMaterialViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // Passes the holder's position from getAdapterPosition() at click time, not the
            // position given to onBind.
            itemClickListener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            itemClickListener.onItemLongClick(view, getAdapterPosition());
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        }
    }
}
