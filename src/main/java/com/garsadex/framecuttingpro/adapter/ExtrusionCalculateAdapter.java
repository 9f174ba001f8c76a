/*
 * Lists products under a header row: position 0 is the header and each later position shows one
 * product's part name, description, formatted cut value and quantity. Positions are shifted by
 * one, since the count is items.size() + 1 and item rows read items at position - 1. On every bind
 * the selected measurement unit's id from MeasurementUnitDAO sets both the header's cut-value
 * label and the DecimalFormat used for cut values, so the unit and precision always match.
 * Filtering goes through ItemTitleFilter over filteredItems, which starts as the same list as
 * items.
 */
package com.garsadex.framecuttingpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.dao.MeasurementUnitDAO;
import com.garsadex.framecuttingpro.filter.ItemTitleFilter;
import com.garsadex.framecuttingpro.model.Product;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class ExtrusionCalculateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private Context context;
    /**
     * Cut-value caption followed by the unit in parentheses; rebuilt on each bind.
     */
    private CharSequence headerLabel;
    /**
     * Set in onBindViewHolder before an item row uses it; an id outside 1 to 5 leaves the format
     * from an earlier bind.
     */
    private NumberFormat format;

    private ItemTitleFilter filter;
    /**
     * Same list object as items after construction; handed to ItemTitleFilter on first getFilter
     * call.
     */
    public ArrayList<Product> filteredItems;
    public ArrayList<Product> items;

    private class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView partNoView, materialNameView, cutValueView, qtyView;

        HeaderHolder(View view) {
            super(view);
            this.partNoView = view.findViewById(R.id.partNo_Label);
            this.materialNameView = view.findViewById(R.id.materialName_Label);
            this.cutValueView = view.findViewById(R.id.cutValue_Label);
            this.qtyView = view.findViewById(R.id.qty_Label);
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        private TextView partNoView, materialNameView, cutValueView, qtyView;

        public ItemHolder(View view) {
            super(view);
            this.partNoView = view.findViewById(R.id.partNo_TextView);
            this.materialNameView = view.findViewById(R.id.materialName_TextView);
            this.cutValueView = view.findViewById(R.id.cutValue_TextView);
            this.qtyView = view.findViewById(R.id.qty_TextView);
        }
    }

    public ExtrusionCalculateAdapter(Context context, ArrayList<Product> items) {
        this.context = context;
        this.items = items;
        this.filteredItems = items;
    }

    private Product getItem(int position) {
        return items.get(position);
    }

    /**
     * Only position 0 is the header; every other position maps to a product.
     */
    private boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows a single header row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // 0 means header and 1 means item; onCreateViewHolder inflates by these same values.
            return 0;
        }

        return 1;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ItemTitleFilter(filteredItems, this);
        }
        return filter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MeasurementUnitDAO measurementUnitDAO = new MeasurementUnitDAO(context);
        // Precision follows the unit: millimetres use "0" so 12.46 shows "12", centimetres one
        // decimal, metres "0.000" so 1.23456 shows "1.235", inches six decimals.
        switch (measurementUnitDAO.findSelectedMeasurementUnits().get(0).getId()) {
            case 1:
                headerLabel = context.getResources().getString(R.string.cut_value) + " (" + context.getResources().getString(R.string.mm) + ")";
                format = new DecimalFormat("0");
                break;
            case 2:
                headerLabel = context.getResources().getString(R.string.cut_value) + " (" + context.getResources().getString(R.string.cm) + ")";
                format = new DecimalFormat("0.0");
                break;
            case 3:
                headerLabel = context.getResources().getString(R.string.cut_value) + " (" + context.getResources().getString(R.string.m) + ")";
                format = new DecimalFormat("0.000");
                break;
            // Id 5 (fractional inch) takes the decimal inch label and format.
            case 5:
            case 4:
                headerLabel = context.getResources().getString(R.string.cut_value) + " (" + context.getResources().getString(R.string.inch) + ")";
                format = new DecimalFormat("0.000000");
                break;
        }

        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.partNoView.setText(context.getResources().getString(R.string.part_no));
            headerHolder.materialNameView.setText(context.getResources().getString(R.string.material_name));
            headerHolder.cutValueView.setText(headerLabel);
            headerHolder.qtyView.setText(context.getResources().getString(R.string.qty));
        } else if (holder instanceof ItemHolder) {
            // Shifted by one for the header, so adapter position 1 shows items.get(0).
            Product product = this.getItem(position - 1);
            ItemHolder itemHolder = (ItemHolder) holder;

            itemHolder.partNoView.setText(product.getName());
            itemHolder.materialNameView.setText(product.getDescription());
            // A null cut value prints as zero in the current format, e.g. "0.000" for metres.
            if (product.getCutValue() != null)
                itemHolder.cutValueView.setText(format.format(product.getCutValue()));
            else
                itemHolder.cutValueView.setText(format.format(0L));
            itemHolder.qtyView.setText(String.valueOf(product.getQty()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) // Item
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_extrusion_calculate, parent, false);
            return new ItemHolder(view);
        } else if (viewType == 0) // Header
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_extrusion_calculate_header, parent, false);
            return new ExtrusionCalculateAdapter.HeaderHolder(view);
        }

        // Only view types 0 and 1 are handled; getItemViewType returns nothing else.
        return null;
    }
}
