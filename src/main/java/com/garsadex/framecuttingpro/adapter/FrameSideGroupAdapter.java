/*
 * Lists frame side groups (Folder objects) as one-line rows with no header. A long press stores
 * the row position in a static field, switches the FrameSideGroupActivity menu to edit and delete
 * mode, and passes the Folder bound to that row to the hosting context as a ModelVisitor.
 * removeSelectedItem then takes the stored row out of the list and the view.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.FrameSideGroupActivity;
import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.filter.ItemKindFilter;
import com.garsadex.framecuttingpro.model.Folder;
import com.garsadex.framecuttingpro.other.ItemClickListener;
import com.garsadex.framecuttingpro.other.ModelVisitor;

import java.util.ArrayList;

/**
 * Adapter positions equal list indexes because there is no header row.
 */
public class FrameSideGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Assigned from the context on each long press.
     */
    private ModelVisitor        listener;
    private Context             context;

    private ItemKindFilter      filter;
    /**
     * Rows are drawn from frameSideGroups.
     */
    public ArrayList<Folder>    frameSideGroups;
    /**
     * filteredFrameSideGroups starts as the same list object as frameSideGroups.
     */
    public ArrayList<Folder>    filteredFrameSideGroups;

    /**
     * Static, so all instances of this adapter share one stored position. It defaults to 0 until a
     * row is long-pressed.
     */
    private static int          selectedPosition;

    public FrameSideGroupAdapter(Context context, ArrayList<Folder> frameSideGroups) {
        this.context = context;
        this.frameSideGroups = frameSideGroups;
        // This is a reference to the same list, not a copy.
        filteredFrameSideGroups = this.frameSideGroups;
    }

    private Folder getFrameSideGroup(int position) {
        return frameSideGroups.get(position);
    }

    /**
     * Depends on a prior long press to set selectedPosition; without one it removes index 0 or a
     * position stored earlier.
     */
    public void removeSelectedItem() {
        frameSideGroups.remove(selectedPosition);
        notifyItemRemoved(selectedPosition);
        // Rebinds the rows from the removed index on, because their positions have shifted down by
        // one.
        notifyItemRangeChanged(selectedPosition, frameSideGroups.size());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (frameSideGroups != null ? frameSideGroups.size() : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The row is inflated against the parent without being attached, so the parent's layout
        // params apply.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, viewGroup, false);
        return new FrameSideGroupItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof FrameSideGroupItemViewHolder) {

            // This Folder is captured by the listeners below, so the long press reports the item
            // shown at bind time.
            final Folder frameSideGroup = getFrameSideGroup(position);
            ((FrameSideGroupItemViewHolder) viewHolder).nameText.setText(frameSideGroup.getName());

            ((FrameSideGroupItemViewHolder) viewHolder).setListener(new ItemClickListener() {

                // A short tap is ignored.
                @Override
                public void onItemClick(View view, int position) {
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    // The adapter position is stored for removeSelectedItem.
                    selectedPosition = position;
                    // The menu comes from a static field on FrameSideGroupActivity.
                    Menu menu = FrameSideGroupActivity.optionsMenu;
                    menu.findItem(R.id.action_add).setVisible(false);
                    menu.findItem(R.id.action_search).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(true);
                    menu.findItem(R.id.action_delete).setVisible(true);
                    menu.findItem(R.id.action_settings).setVisible(false);

                    // If the context is not a ModelVisitor, the ClassCastException is thrown again
                    // naming that context.
                    try {
                        listener = (ModelVisitor) context;
                    } catch (ClassCastException e) {
                        throw new ClassCastException(context.toString() + " must implement ModelVisitor");
                    }
                    // Reports the Folder captured at bind time, not one looked up by the clicked
                    // position.
                    listener.visitFolder(frameSideGroup);
                }

            });
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Created once, on the first call, and reused afterwards.
            filter = new ItemKindFilter(filteredFrameSideGroups, this);
        }
        return filter;
    }

    /**
     * Forwards row taps and long presses to the ItemClickListener set on the latest bind.
     */
    private class FrameSideGroupItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView            nameText;
        ItemClickListener           listener;

        public FrameSideGroupItemViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.textView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setListener(ItemClickListener listener){
            this.listener = listener;
        }

        @Override
        public void onClick(View view){
            // The current adapter position is passed, but this adapter's tap handler ignores it.
            listener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view){
            listener.onItemLongClick(view, getAdapterPosition());
            // Returning true consumes the event so no click follows the long press.
            return true;
        }
    }

}
