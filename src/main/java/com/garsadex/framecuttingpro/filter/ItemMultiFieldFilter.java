/*
 * Narrows the extrusion settings to those where the part no, material name or frame side name
 * contains the query, ignoring case. The result is stored in the adapter's settings field before
 * the base class notifies it.
 */
package com.garsadex.framecuttingpro.filter;

import com.garsadex.framecuttingpro.adapter.ExtrusionSettingAdapter;
import com.garsadex.framecuttingpro.model.Product;

import java.util.ArrayList;

/**
 * Filters extrusion settings by part no, material name or frame side.
 */
public class ItemMultiFieldFilter extends ItemFilter<Product, ExtrusionSettingAdapter> {

    public ItemMultiFieldFilter(ArrayList<Product> items, ExtrusionSettingAdapter adapter) {
        super(items, adapter);
    }

    @Override
    protected String[] textsOf(Product item) {
        // One matching field is enough. For example, the query "top" keeps a setting whose frame
        // side is "Top" even when its part no and material name lack it. Null fields are skipped.
        return new String[] { item.getName(), item.getDescription(), item.getFrameSideName() };
    }

    @Override
    protected void setItems(ArrayList<Product> items) {
        adapter.settings = items;
    }
}
