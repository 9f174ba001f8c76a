/*
 * Narrows the sheet cut list to the pieces whose part no or material name contains the query,
 * ignoring case. The result is stored in the adapter's items field, and the base class then
 * notifies it.
 */
package com.garsadex.framecuttingpro.filter;

import com.garsadex.framecuttingpro.adapter.SheetCalculateAdapter;
import com.garsadex.framecuttingpro.model.CutPiece;

import java.util.ArrayList;

/**
 * Filters sheet cuts by part no or material name.
 */
public class ItemUrlOrNameFilter extends ItemFilter<CutPiece, SheetCalculateAdapter> {

    public ItemUrlOrNameFilter(ArrayList<CutPiece> items, SheetCalculateAdapter adapter) {
        super(items, adapter);
    }

    @Override
    protected String[] textsOf(CutPiece item) {
        // The width and height frame side names are not searched here, unlike in ItemSearchFilter.
        return new String[] { item.getName(), item.getMaterial() };
    }

    @Override
    protected void setItems(ArrayList<CutPiece> items) {
        adapter.items = items;
    }
}
