/*
 * Lists framework groups (Type objects) under a title header row, so each list index i appears at
 * adapter position i + 1. A tap opens FrameworkActivity for the group's name and id. A long press
 * stores the list index in a static field, switches the MainActivity menu to edit and delete mode,
 * and passes the group to the hosting context as a ModelVisitor. removeSelectedItem uses that
 * index and adds the header offset back when it notifies the view.
 */
package com.garsadex.framecuttingpro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.FrameworkActivity;
import com.garsadex.framecuttingpro.MainActivity;
import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.filter.ItemTypeFilter;
import com.garsadex.framecuttingpro.model.Type;
import com.garsadex.framecuttingpro.other.ItemClickListener;
import com.garsadex.framecuttingpro.other.ModelVisitor;

import java.util.ArrayList;

/**
 * The view types are 0 for the header and 1 for a group row; onCreateViewHolder and
 * onBindViewHolder branch on them.
 */
public class FrameworkGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Assigned from the context on each long press.
     */
    private ModelVisitor    listener;
    private Context         context;

    private ItemTypeFilter  filter;
    /**
     * Rows after the header are drawn from frameworkGroups.
     */
    public ArrayList<Type>  frameworkGroups;
    /**
     * filteredFrameworkGroups starts as the same list object as frameworkGroups.
     */
    public ArrayList<Type>  filteredFrameworkGroups;

    /**
     * Unlike the other adapters, this stores a list index, not an adapter position. Being static,
     * it is shared across instances and starts at 0.
     */
    private static int          selectedPosition;

    public FrameworkGroupAdapter(Context context, ArrayList<Type> frameworkGroups) {
        this.context = context;
        this.frameworkGroups = frameworkGroups;
        filteredFrameworkGroups = this.frameworkGroups;
    }

    /**
     * Expects a list index; callers subtract 1 from the adapter position first.
     */
    private Type getFrameworkGroup(int position) {
        return frameworkGroups.get(position);
    }

    private boolean isHeader(int position) {
        return position == 0;
    }

    public void removeSelectedItem() {
        // selectedPosition is already a list index, so it is used here with no adjustment.
        frameworkGroups.remove(selectedPosition);
        // adapter positions are shifted by one because of the header row
        notifyItemRemoved(selectedPosition + 1);
        notifyItemRangeChanged(selectedPosition + 1, frameworkGroups.size());
    }

    // 0 = header row, 1 = group row
    @Override
    public int getItemViewType(int position) {
        if(isHeader(position)){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // The header always counts as one row, so an empty list gives a count of 1.
        return frameworkGroups.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 0 inflates the title header and type 1 a name row, matching getItemViewType.
        if(viewType == 0){
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_header, viewGroup, false);
            return new FrameworkGroupHeaderViewHolder(itemView);
        }else if(viewType == 1){
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, viewGroup, false);
            return new FrameworkGroupItemViewHolder(itemView);
        }
        // getItemViewType returns only 0 or 1, so this line runs only for other type values.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // check holder type
        if(viewHolder instanceof FrameworkGroupHeaderViewHolder){
            ((FrameworkGroupHeaderViewHolder) viewHolder).titleText.setText(context.getResources().getString(R.string.title_activity_framework_group));
        }else if(viewHolder instanceof FrameworkGroupItemViewHolder){

            // Adapter position maps to list index position - 1.
            final Type frameworkGroup = getFrameworkGroup(position - 1);
            ((FrameworkGroupItemViewHolder) viewHolder).nameText.setText(frameworkGroup.getName());

            ((FrameworkGroupItemViewHolder) viewHolder).setListener(new ItemClickListener() {

                // The group captured at bind time decides what opens, whatever position is passed
                // in.
                @Override
                public void onItemClick(View view, int position) {
                    // FrameworkActivity receives the group under the keys "NAME" and "ID".
                    Intent intent = new Intent(context, FrameworkActivity.class);
                    intent.putExtra("NAME",frameworkGroup.getName());
                    intent.putExtra("ID", frameworkGroup.getId());
                    context.startActivity(intent);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    // Converts the adapter position to a list index, e.g. a long press on the
                    // third row (position 2) stores 1, and removeSelectedItem then removes
                    // frameworkGroups index 1 and notifies position 2.
                    selectedPosition = position  - 1;
                    // The menu comes from a static field on MainActivity, which hosts this list.
                    Menu menu = MainActivity.optionsMenu;
                    menu.findItem(R.id.action_add).setVisible(false);
                    menu.findItem(R.id.action_search).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(true);
                    menu.findItem(R.id.action_delete).setVisible(true);
                    menu.findItem(R.id.action_settings).setVisible(false);

                    try {
                        // If the context does not implement ModelVisitor, the ClassCastException
                        // is thrown again naming that context.
                        listener = (ModelVisitor) context;
                    } catch (ClassCastException e) {
                        throw new ClassCastException(context.toString() + " must implement ModelVisitor");
                    }
                    // Reports the group bound to this row.
                    listener.visitFrameworkGroup(frameworkGroup);
                }

            });
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Built once from filteredFrameworkGroups on the first call, then reused.
            filter = new ItemTypeFilter(filteredFrameworkGroups, this);
        }
        return filter;
    }

    /**
     * The header holder has only the title label, which onBindViewHolder fills from a string
     * resource.
     */
    private class FrameworkGroupHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView    titleText;

        private FrameworkGroupHeaderViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.nameLabel);
        }
    }

    /**
     * Forwards taps and long presses on the row to the listener installed by the latest bind.
     */
    private class FrameworkGroupItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView            nameText;
        ItemClickListener           listener;

        public FrameworkGroupItemViewHolder(View view) {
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
            // The position passed includes the header offset; the long-press handler subtracts 1
            // from it.
            listener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view){
            listener.onItemLongClick(view, getAdapterPosition());
            // Returning true consumes the long press so no click follows it.
            return true;
        }
    }

}
