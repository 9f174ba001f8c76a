/*
 * Narrows the extrusion cut list to the products whose part no or material name contains the
 * query, ignoring case. The result is put into the adapter's items field before the base class
 * notifies it.
 */
package com.garsadex.framecuttingpro.filter;

import com.garsadex.framecuttingpro.adapter.ExtrusionCalculateAdapter;
import com.garsadex.framecuttingpro.model.Product;

import java.util.ArrayList;

/**
 * Filters extrusion cuts by part no or material name.
 */
public class ItemTitleFilter extends ItemFilter<Product, ExtrusionCalculateAdapter> {

    public ItemTitleFilter(ArrayList<Product> items, ExtrusionCalculateAdapter adapter) {
        super(items, adapter);
    }

    @Override
    protected String[] textsOf(Product item) {
        // Unlike ItemMultiFieldFilter on the same Product type, the frame side name is not
        // searched here.
        return new String[] { item.getName(), item.getDescription() };
    }

    @Override
    protected void setItems(ArrayList<Product> items) {
        adapter.items = items;
    }
}
