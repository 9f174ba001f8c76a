/*
 * Narrows the sheet settings to those whose part no, material name, or width or height frame side
 * name contains the query, ignoring case. The result goes into the adapter's items field.
 */
package com.garsadex.framecuttingpro.filter;

import com.garsadex.framecuttingpro.adapter.SheetSettingAdapter;
import com.garsadex.framecuttingpro.model.CutPiece;

import java.util.ArrayList;

/**
 * Filters sheet settings by part no, material name or width and height frame sides.
 */
public class ItemSearchFilter extends ItemFilter<CutPiece, SheetSettingAdapter> {

    public ItemSearchFilter(ArrayList<CutPiece> items, SheetSettingAdapter adapter) {
        super(items, adapter);
    }

    @Override
    protected String[] textsOf(CutPiece item) {
        // The fields are checked in this order, and the first match keeps the item. For example,
        // "left" keeps a piece whose height frame side is "Left".
        return new String[] { item.getName(), item.getMaterial(), item.getWidthFrameSideName(), item.getHeightFrameSideName() };
    }

    @Override
    protected void setItems(ArrayList<CutPiece> items) {
        adapter.items = items;
    }
}
