/*
 * Narrows a framework list to the entries whose name or code contains the query, ignoring case.
 * The result is written into the adapter's frameworks field, and the base class then notifies the
 * adapter.
 */
package com.garsadex.framecuttingpro.filter;

import com.garsadex.framecuttingpro.adapter.FrameworkAdapter;
import com.garsadex.framecuttingpro.model.Framework;

import java.util.ArrayList;

/**
 * Filters frameworks by name or code.
 */
public class ItemNameOrTagFilter extends ItemFilter<Framework, FrameworkAdapter> {

    public ItemNameOrTagFilter(ArrayList<Framework> items, FrameworkAdapter adapter) {
        super(items, adapter);
    }

    @Override
    protected String[] textsOf(Framework item) {
        // A framework is kept as soon as either its name or its code matches. A null value in
        // either field is skipped.
        return new String[] { item.getName(), item.getCode() };
    }

    @Override
    protected void setItems(ArrayList<Framework> items) {
        adapter.frameworks = items;
    }
}
