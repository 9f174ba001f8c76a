/*
 * Narrows a frame side list to the sides whose name contains the query, ignoring case. The
 * filtered list is written into the adapter's frameSides field, and the base class then refreshes
 * the adapter.
 */
package com.garsadex.framecuttingpro.filter;

import com.garsadex.framecuttingpro.adapter.FrameSideAdapter;
import com.garsadex.framecuttingpro.model.Shape;

import java.util.ArrayList;

/**
 * Filters frame sides by name.
 */
public class ItemLabelFilter extends ItemFilter<Shape, FrameSideAdapter> {

    public ItemLabelFilter(ArrayList<Shape> items, FrameSideAdapter adapter) {
        super(items, adapter);
    }

    @Override
    protected String[] textsOf(Shape item) {
        // Only the name is matched. A null name never matches a non-empty query.
        return new String[] { item.getName() };
    }

    @Override
    protected void setItems(ArrayList<Shape> items) {
        adapter.frameSides = items;
    }
}
