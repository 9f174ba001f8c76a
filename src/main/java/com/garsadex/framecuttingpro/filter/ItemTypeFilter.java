/*
 * Narrows a framework group list by name, ignoring case. The filtered list is written into the
 * adapter's frameworkGroups field, and the base class then tells the adapter to redraw.
 */
package com.garsadex.framecuttingpro.filter;

import com.garsadex.framecuttingpro.adapter.FrameworkGroupAdapter;
import com.garsadex.framecuttingpro.model.Type;

import java.util.ArrayList;

/**
 * Filters framework groups by name.
 */
public class ItemTypeFilter extends ItemFilter<Type, FrameworkGroupAdapter> {

    public ItemTypeFilter(ArrayList<Type> items, FrameworkGroupAdapter adapter) {
        super(items, adapter);
    }

    @Override
    protected String[] textsOf(Type item) {
        return new String[] { item.getName() };
    }

    @Override
    protected void setItems(ArrayList<Type> items) {
        // frameworkGroups is the field this adapter reads its rows from.
        adapter.frameworkGroups = items;
    }
}
