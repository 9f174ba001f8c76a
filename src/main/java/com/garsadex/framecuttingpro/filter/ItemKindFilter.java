/*
 * Narrows a frame side group list by name, ignoring case. The result goes into the adapter's
 * frameSideGroups field, which is where this adapter reads its rows, before the base class
 * notifies it.
 */
package com.garsadex.framecuttingpro.filter;

import com.garsadex.framecuttingpro.adapter.FrameSideGroupAdapter;
import com.garsadex.framecuttingpro.model.Folder;

import java.util.ArrayList;

/**
 * Filters frame side groups by name.
 */
public class ItemKindFilter extends ItemFilter<Folder, FrameSideGroupAdapter> {

    public ItemKindFilter(ArrayList<Folder> items, FrameSideGroupAdapter adapter) {
        super(items, adapter);
    }

    @Override
    protected String[] textsOf(Folder item) {
        return new String[] { item.getName() };
    }

    @Override
    protected void setItems(ArrayList<Folder> items) {
        // The field is frameSideGroups rather than items, to match what this adapter reads from.
        adapter.frameSideGroups = items;
    }
}
