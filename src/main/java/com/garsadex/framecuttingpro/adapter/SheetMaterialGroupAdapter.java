/*
 * Shows Unit items by name, and a long press marks one of them for editing or removal. The long
 * press stores the row position in a static field shared by all instances, shows edit and delete
 * in the SheetMaterialGroupActivity menu, and hands the Unit to the context cast as a
 * ModelVisitor. removeSelected then deletes at that stored position and notifies the RecyclerView.
 * Search goes through an ItemSubtitleFilter created on first request over filteredItems.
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
import com.garsadex.framecuttingpro.SheetMaterialGroupActivity;
import com.garsadex.framecuttingpro.filter.ItemSubtitleFilter;
import com.garsadex.framecuttingpro.model.Unit;
import com.garsadex.framecuttingpro.other.ItemClickListener;
import com.garsadex.framecuttingpro.other.ModelVisitor;

import java.util.ArrayList;

/**
 * Same layout and flow as the sheet material list, but for Unit items shown by name, the
 * SheetMaterialGroupActivity menu and visitSheetMaterialGroup.
 */
public class SheetMaterialGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Holds the caller's list; filteredItems begins as the same object, so changes through either
     * field are shared.
     */
    public ArrayList<Unit> items;
    public ArrayList<Unit> filteredItems;
    private ItemSubtitleFilter filter;
    private ModelVisitor clickListener;
    private Context context;
    /**
     * Static: a long press in any instance sets it, and until the first long press it stays 0.
     */
    private static int selectedPosition;

    public SheetMaterialGroupAdapter(Context context, ArrayList<Unit> items) {
        this.context = context;
        this.items = items;
        filteredItems = items;
    }

    private Unit getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ItemSubtitleFilter(filteredItems, this);
        }
        return filter;
    }

    public void removeSelected() {
        // Depends on an earlier long press for its index. With six units and index 1, it removes
        // index 1, notifies removal there, and then marks five positions from 1 as changed.
        items.remove(selectedPosition);
        notifyItemRemoved(selectedPosition);
        notifyItemRangeChanged(selectedPosition, items.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SheetMaterialGroupViewHolder) {
            // Final so the long-press callback receives the Unit bound here.
            final Unit unit = getItem(position);
            SheetMaterialGroupViewHolder sheetMaterialGroupViewHolder = (SheetMaterialGroupViewHolder) holder;
            sheetMaterialGroupViewHolder.nameView.setText(unit.getName());

            sheetMaterialGroupViewHolder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                public void onItemLongClick(View view, int position) {
                    // Comes from getAdapterPosition in the holder at press time, not from the bind
                    // position.
                    selectedPosition = position;

                    // Static field of SheetMaterialGroupActivity; it must be set before a long
                    // press.
                    Menu menu = SheetMaterialGroupActivity.optionsMenu;
                    menu.findItem(R.id.action_add).setVisible(false);
                    menu.findItem(R.id.action_search).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(true);
                    menu.findItem(R.id.action_delete).setVisible(true);
                    menu.findItem(R.id.action_settings).setVisible(false);

                    try {
                        // Recast on every long press; a context without ModelVisitor is rethrown
                        // as a ClassCastException naming it.
                        clickListener = (ModelVisitor) context;
                    } catch (ClassCastException e) {
                        throw new ClassCastException(context.toString() + " must implement ModelVisitor");
                    }

                    clickListener.visitSheetMaterialGroup(unit);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same generic list_item layout as the sheet material list.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new SheetMaterialGroupViewHolder(v);
    }

    private class SheetMaterialGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView nameView;
        /**
         * Set on each bind, so a recycled holder calls the callback for the Unit it currently
         * shows.
         */
        ItemClickListener itemClickListener;

        public SheetMaterialGroupViewHolder(View itemView) {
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
            // The position comes from getAdapterPosition() when clicked, so the value reflects
            // moves since the row was bound.
            itemClickListener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            itemClickListener.onItemLongClick(view, getAdapterPosition());
            // True consumes the event, so the tap handler does not also run.
            return true;
        }
    }
}
