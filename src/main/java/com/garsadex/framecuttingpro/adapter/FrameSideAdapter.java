/*
 * Lists frame sides (Shape objects) as plain one-line rows with no header. A long press stores the
 * row position in a static field, switches the FrameSideActivity menu to edit and delete mode, and
 * passes the Shape at that position to the hosting context as a ModelVisitor. removeSelectedItem
 * later uses the stored position to take that row out of the list and the RecyclerView.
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

import com.garsadex.framecuttingpro.FrameSideActivity;
import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.filter.ItemLabelFilter;
import com.garsadex.framecuttingpro.model.Shape;
import com.garsadex.framecuttingpro.other.ItemClickListener;
import com.garsadex.framecuttingpro.other.ModelVisitor;

import java.util.ArrayList;

/**
 * Adapter positions are list indexes here because there is no header row.
 */
public class FrameSideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Assigned from the context on each long press.
     */
    private ModelVisitor        listener;
    private Context             context;

    private ItemLabelFilter     filter;
    /**
     * frameSides is the list the rows are drawn from.
     */
    public ArrayList<Shape>     frameSides;
    /**
     * filteredFrameSides starts as the same list object as frameSides.
     */
    public ArrayList<Shape>     filteredFrameSides;

    /**
     * Being static, this value is shared by every FrameSideAdapter instance and keeps its value
     * after an adapter is discarded. It starts at 0.
     */
    private static int          selectedPosition;

    public FrameSideAdapter(Context context, ArrayList<Shape> frameSides) {
        this.context = context;
        this.frameSides = frameSides;
        // This is a second reference to the same list, not a copy.
        filteredFrameSides = this.frameSides;
    }

    private Shape getFrameSide(int position) {
        return frameSides.get(position);
    }

    /**
     * Removes the row at the last long-pressed position, so a long press must come before this
     * call. Otherwise it acts on position 0 or on a position stored by an earlier long press.
     */
    public void removeSelectedItem() {
        frameSides.remove(selectedPosition);
        notifyItemRemoved(selectedPosition);
        // Rows from the removed index onward are rebound so that they pick up their new positions.
        notifyItemRangeChanged(selectedPosition, frameSides.size());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (frameSides != null ? frameSides.size() : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot set to false lets the row use the parent's layout
        // params without being added to it here.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, viewGroup, false);
        return new FrameSideItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof FrameSideItemViewHolder) {

            // The position is the list index directly.
            final Shape frameSide = getFrameSide(position);
            ((FrameSideItemViewHolder) viewHolder).nameText.setText(frameSide.getName());

            ((FrameSideItemViewHolder) viewHolder).setListener(new ItemClickListener() {

                // A short tap does nothing.
                @Override
                public void onItemClick(View view, int position) {
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    // Records the adapter position for removeSelectedItem.
                    selectedPosition = position;
                    // The menu comes from a static field on FrameSideActivity.
                    Menu menu = FrameSideActivity.optionsMenu;
                    menu.findItem(R.id.action_add).setVisible(false);
                    menu.findItem(R.id.action_search).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(true);
                    menu.findItem(R.id.action_delete).setVisible(true);
                    menu.findItem(R.id.action_settings).setVisible(false);

                    // The item is looked up by the clicked position at press time, not taken from
                    // the bind.
                    Shape clickedItem = frameSides.get(position);

                    // A context that does not implement ModelVisitor produces a ClassCastException
                    // whose message names that context.
                    try {
                        listener = (ModelVisitor) context;
                    } catch (ClassCastException e) {
                        throw new ClassCastException(context.toString() + " must implement ModelVisitor");
                    }
                    listener.visitFrameSide(clickedItem);
                }

            });
        }
    }

    @Override
    public Filter getFilter() {
        // Built once, on the first call, from filteredFrameSides.
        if (filter == null) {
            filter = new ItemLabelFilter(filteredFrameSides, this);
        }
        return filter;
    }

    /**
     * Forwards taps and long presses on the whole row to the listener installed by the latest
     * bind.
     */
    private class FrameSideItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView            nameText;
        ItemClickListener           listener;

        public FrameSideItemViewHolder(View view) {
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
            // getAdapterPosition gives the holder's current adapter position.
            listener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view){
            listener.onItemLongClick(view, getAdapterPosition());
            // Returning true consumes the long press so that no click follows it.
            return true;
        }
    }

}
