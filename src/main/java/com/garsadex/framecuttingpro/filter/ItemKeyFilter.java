/*
 * Narrows an extrusion material group list by name, ignoring case. setItems puts the result into
 * the adapter's items field, and the base class then tells the adapter to redraw.
 */
package com.garsadex.framecuttingpro.filter;

import com.garsadex.framecuttingpro.adapter.ExtrusionMaterialGroupAdapter;
import com.garsadex.framecuttingpro.model.Size;

import java.util.ArrayList;

/**
 * Filters extrusion material groups by name.
 */
public class ItemKeyFilter extends ItemFilter<Size, ExtrusionMaterialGroupAdapter> {

    public ItemKeyFilter(ArrayList<Size> items, ExtrusionMaterialGroupAdapter adapter) {
        super(items, adapter);
    }

    @Override
    protected String[] textsOf(Size item) {
        // A group with a null name stays hidden whenever the query is not empty.
        return new String[] { item.getName() };
    }

    @Override
    protected void setItems(ArrayList<Size> items) {
        adapter.items = items;
    }
}
