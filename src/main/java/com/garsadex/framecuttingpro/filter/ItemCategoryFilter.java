/*
 * Narrows a sheet material list to the items whose description contains the typed query, ignoring
 * case. The base class builds the filtered list and asks the adapter to redraw, and setItems puts
 * that list into the adapter's items field.
 */
package com.garsadex.framecuttingpro.filter;

import com.garsadex.framecuttingpro.adapter.SheetMaterialAdapter;
import com.garsadex.framecuttingpro.model.Background;

import java.util.ArrayList;

/**
 * Filters sheet materials by description.
 */
public class ItemCategoryFilter extends ItemFilter<Background, SheetMaterialAdapter> {

    public ItemCategoryFilter(ArrayList<Background> items, SheetMaterialAdapter adapter) {
        super(items, adapter);
    }

    @Override
    protected String[] textsOf(Background item) {
        // Only the description is searched. An item with a null description is dropped by any
        // non-empty query.
        return new String[] { item.getDescription() };
    }

    @Override
    protected void setItems(ArrayList<Background> items) {
        adapter.items = items;
    }
}
