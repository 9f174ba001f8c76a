package com.garsadex.framecuttingpro.filter;

import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Keeps the items whose shown text contains the query, ignoring case, and hands them to the
 * adapter.
 */
public abstract class ItemFilter<T, A extends RecyclerView.Adapter<?>> extends Filter {

    private ArrayList<T>    items;
    protected A             adapter;

    /**
     * The given list is the unfiltered one; an empty query gives it back unchanged.
     */
    public ItemFilter(ArrayList<T> items, A adapter) {
        this.items = items;
        this.adapter = adapter;
    }

    /**
     * The texts the adapter shows for the item; a null text never matches.
     */
    protected abstract String[] textsOf(T item);

    /**
     * Puts the filtered list where the adapter reads its rows from.
     */
    protected abstract void setItems(ArrayList<T> items);

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<T> filtered;
        if (constraint == null || constraint.length() == 0) {
            filtered = items;
        } else {
            String query = constraint.toString().toLowerCase();
            filtered = new ArrayList<T>();
            for (T item : items) {
                for (String text : textsOf(item)) {
                    if (text != null && text.toLowerCase().contains(query)) {
                        filtered.add(item);
                        break;
                    }
                }
            }
        }
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        setItems((ArrayList<T>) results.values);
        adapter.notifyDataSetChanged();
    }
}
