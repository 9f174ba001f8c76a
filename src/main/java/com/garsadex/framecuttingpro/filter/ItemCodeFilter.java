/*
 * Narrows an extrusion material list to the items whose description contains the query, ignoring
 * case. The matching list is put into the adapter's items field, and the base class then notifies
 * the adapter.
 */
package com.garsadex.framecuttingpro.filter;

import com.garsadex.framecuttingpro.adapter.ExtrusionMaterialAdapter;
import com.garsadex.framecuttingpro.model.Frame;

import java.util.ArrayList;

/**
 * Filters extrusion materials by the description their rows show.
 */
public class ItemCodeFilter extends ItemFilter<Frame, ExtrusionMaterialAdapter> {

    public ItemCodeFilter(ArrayList<Frame> items, ExtrusionMaterialAdapter adapter) {
        super(items, adapter);
    }

    @Override
    protected String[] textsOf(Frame item) {
        // Only the description is matched, not name. The Frame notes say MaterialDao fills both
        // from the Name column.
        return new String[] { item.getDescription() };
    }

    @Override
    protected void setItems(ArrayList<Frame> items) {
        adapter.items = items;
    }
}
