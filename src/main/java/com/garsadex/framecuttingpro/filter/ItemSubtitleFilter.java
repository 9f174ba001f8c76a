/*
 * Narrows a sheet material group list to the groups whose name contains the query, ignoring case.
 * setItems stores the result in the adapter's items field, and the base class then redraws the
 * adapter.
 */
package com.garsadex.framecuttingpro.filter;

import com.garsadex.framecuttingpro.adapter.SheetMaterialGroupAdapter;
import com.garsadex.framecuttingpro.model.Unit;

import java.util.ArrayList;

/**
 * Filters sheet material groups by name.
 */
public class ItemSubtitleFilter extends ItemFilter<Unit, SheetMaterialGroupAdapter> {

    public ItemSubtitleFilter(ArrayList<Unit> items, SheetMaterialGroupAdapter adapter) {
        super(items, adapter);
    }

    @Override
    protected String[] textsOf(Unit item) {
        // Only the name is searched. A group with a null name disappears for any non-empty query.
        return new String[] { item.getName() };
    }

    @Override
    protected void setItems(ArrayList<Unit> items) {
        adapter.items = items;
    }
}
