/*
 * Lists Size records by name for choosing a material group. A long press stores the row's position
 * in a static field shared by all instances, switches ExtrusionMaterialGroupActivity's options
 * menu to edit and delete, and passes that Size to the context, which must implement ModelVisitor.
 * removeSelectedItem then deletes the row at the stored position and rebinds the rows after it.
 * Filtering uses ItemKeyFilter over filteredItems, which starts as the same list as items.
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

import com.garsadex.framecuttingpro.ExtrusionMaterialGroupActivity;
import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.filter.ItemKeyFilter;
import com.garsadex.framecuttingpro.model.Size;
import com.garsadex.framecuttingpro.other.ItemClickListener;
import com.garsadex.framecuttingpro.other.ModelVisitor;

import java.util.ArrayList;

public class ExtrusionMaterialGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private ItemKeyFilter filter;
    public ArrayList<Size> filteredItems;
    public ArrayList<Size> items;
    private Context context;
    private ModelVisitor listener;
    /**
     * Set by the latest long press and consumed by removeSelectedItem; static, so it is shared by
     * every instance.
     */
    private static int selectedPosition;

    public ExtrusionMaterialGroupAdapter(Context context, ArrayList<Size> items) {
        this.context = context;
        this.items = items;
        this.filteredItems = items;
    }

    private class GroupHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Swapped in on each bind so presses reach the listener for the row's current Size.
         */
        ItemClickListener clickListener;
        private TextView nameView;

        public GroupHolder(View view) {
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
            // Ordinary clicks go to a listener whose onItemClick body is empty.
            clickListener.onItemClick(v, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onItemLongClick(v, getAdapterPosition());
            // true marks the long press as handled, so no click is delivered afterwards.
            return true;
        }
    }

    private Size getItem(int position) {
        return items.get(position);
    }

    public void removeSelectedItem() {
        // Deletes at the stored position, then notifies removal and rebinds from there, so later
        // rows capture their shifted Size objects.
        items.remove(selectedPosition);
        notifyItemRemoved(selectedPosition);
        notifyItemRangeChanged(selectedPosition, items.size());
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is null.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Built once on first request with the list held by filteredItems at that moment, then
            // reused.
            filter = new ItemKeyFilter(filteredItems, this);
        }
        return filter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupHolder) {
            Size size = this.getItem(position);

            GroupHolder groupHolder = (GroupHolder) holder;
            groupHolder.nameView.setText(size.getName());

            // One listener per bind, closing over this row's Size.
            groupHolder.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                }

                @Override
                public void onItemLongClick(View view, int pos) {
                    // Position as reported by getAdapterPosition when pressed.
                    selectedPosition = pos;
                    // Static menu of ExtrusionMaterialGroupActivity; it has to be created before a
                    // long press can arrive.
                    Menu menu = ExtrusionMaterialGroupActivity.optionsMenu;

                    // Only edit and delete stay visible while a group is selected.
                    menu.findItem(R.id.action_add).setVisible(false);
                    menu.findItem(R.id.action_search).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(true);
                    menu.findItem(R.id.action_delete).setVisible(true);
                    menu.findItem(R.id.action_settings).setVisible(false);

                    try {
                        // A context without ModelVisitor raises ClassCastException with a message
                        // naming that context.
                        listener = (ModelVisitor) context;
                    } catch (ClassCastException e) {
                        throw new ClassCastException(context.toString() + " must implement ModelVisitor");
                    }

                    // Sends the bound size to visitExtrusionMaterialGroup, captured at bind time rather than
                    // looked up by pos.
                    listener.visitExtrusionMaterialGroup(size);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse the generic list_item layout with one text view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new GroupHolder(view);
    }
}
