/*
 * Narrows the dimension rows to the frame sides whose name contains the query, ignoring case. The
 * result is handed to DimensionAdapter, and the base class then redraws the adapter given here.
 */
package com.garsadex.framecuttingpro.filter;

import com.garsadex.framecuttingpro.adapter.DimensionAdapter;
import com.garsadex.framecuttingpro.model.Material;

import java.util.ArrayList;

/**
 * Filters the dimension rows by frame side name.
 */
public class ItemNameFilter extends ItemFilter<Material, DimensionAdapter> {

    public ItemNameFilter(ArrayList<Material> items, DimensionAdapter adapter) {
        super(items, adapter);
    }

    @Override
    protected String[] textsOf(Material item) {
        return new String[] { item.getName() };
    }

    @Override
    protected void setItems(ArrayList<Material> items) {
        // items is a static field of DimensionAdapter, so every instance reads this filtered list.
        // Only the adapter passed to the constructor is notified.
        DimensionAdapter.items = items;
    }
}
