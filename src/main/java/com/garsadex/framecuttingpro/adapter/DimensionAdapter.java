/*
 * Shows a list of materials, each row with its name, an editable decimal size field and the label
 * of the selected measurement unit. Typing in a row's field parses the text onto that row's
 * Material through setItemValue, then rebuilds the editedItems snapshot from the whole list with
 * copyItems. The three lists are static, so every instance and any other class share them; the
 * constructor points both items and unfilteredItems at the same list, and the name filter is built
 * over unfilteredItems. Each bind reads the selected unit from MeasurementUnitDAO to choose the
 * unit label.
 */
package com.garsadex.framecuttingpro.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.dao.MeasurementUnitDAO;
import com.garsadex.framecuttingpro.filter.ItemNameFilter;
import com.garsadex.framecuttingpro.model.Material;
import com.garsadex.framecuttingpro.other.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class DimensionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private ItemNameFilter filter;
    /**
     * Static, so it holds the list given to the latest constructor call; getFilter hands it to
     * ItemNameFilter.
     */
    public static ArrayList<Material> unfilteredItems;
    /**
     * Rows are drawn from this list; after construction it is the same object as unfilteredItems.
     */
    public static ArrayList<Material> items;
    /**
     * Detached copy rebuilt after every text change; it stays null until the first edit.
     */
    public static ArrayList<Material> editedItems;
    Context context;
    private CharSequence unitLabel;

    public DimensionAdapter(Context context, ArrayList<Material> items) {
        this.context = context;
        this.items = items;
        this.unfilteredItems = items;
    }

    private class DimensionHolder extends RecyclerView.ViewHolder {
        private TextView descriptionView, unitView;
        private EditText sizeEdit;
        /**
         * Watcher attached by the last bind, kept so the next bind can detach it before adding a
         * new one.
         */
        private SizeWatcher sizeWatcher;

        public DimensionHolder(View view) {
            super(view);
            this.descriptionView = view.findViewById(R.id.description_TextView);
            this.sizeEdit = view.findViewById(R.id.size_EditText);
            // Input limits from ImageUtils are applied once per holder, not on every bind.
            ImageUtils.restrictToDecimal(sizeEdit);
            this.unitView = view.findViewById(R.id.unit_TextView);
        }
    }

    private class SizeWatcher implements TextWatcher {
        /**
         * Position captured when the row was bound; it does not change for this watcher.
         */
        private int position;

        SizeWatcher(int position) {
            this.position = position;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty field leaves the stored dimension unchanged, e.g. clearing "12.5" keeps
            // 12.5 on the item, though the snapshot below is still rebuilt.
            if(editable.toString().length() > 0) {
                setItemValue(position, editable.toString());
            }

            // Copies every row on each change, so editedItems reflects the whole list, not only
            // this row.
            editedItems = copyItems(items);
        }
    }

    /**
     * Stores the entered value on the item at the given position.
     * @param position position of item
     * @param value entered text; null stores 0
     */
    private void setItemValue(int position, String value) {
        // Indexes items directly, so position must be within the current list.
        Material item = getItem(position);

        // Double.valueOf turns "12.5" into 12.5; text it cannot parse throws
        // NumberFormatException.
        if (item != null)
            item.setDimension(value != null ? Double.valueOf(value) : Double.valueOf(0.0));
    }

    // Copies items from one arraylist to another
    private ArrayList<Material> copyItems(List<Material> input) {
        // Builds new Material objects holding only id, name and dimension; later edits to items do not
        // reach this copy.
        ArrayList<Material> newItems = new ArrayList<Material>();
        for (int i = 0; i < input.size(); i++) {
            Material item = new Material();
            item.setId(input.get(i).getId());
            item.setName(input.get(i).getName());
            item.setDimension(input.get(i).getDimension());

            newItems.add(item);
        }
        return newItems;
    }

    public Material getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Filter getFilter() {
        // Created once on first request and reused, built with whichever list unfilteredItems held
        // at that moment.
        if (filter == null) {
            filter = new ItemNameFilter(unfilteredItems, this);
        }
        return filter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The unit is looked up again on every bind; only the first selected unit's id is used.
        MeasurementUnitDAO measurementUnitDAO = new MeasurementUnitDAO(context);
        measurementUnitDAO.findSelectedMeasurementUnits();
        // Ids 4 and 5 both take the inch label; any other id leaves unitLabel as set by an earlier
        // bind, or null before any match.
        switch (measurementUnitDAO.findSelectedMeasurementUnits().get(0).getId()) {
            case 1:
                unitLabel = context.getResources().getString(R.string.mm);
                break;
            case 2:
                unitLabel = context.getResources().getString(R.string.cm);
                break;
            case 3:
                unitLabel = context.getResources().getString(R.string.m);
                break;
            case 4:
            case 5:
                unitLabel = context.getResources().getString(R.string.inch);
                break;
        }

        if (holder instanceof DimensionHolder) {
            DimensionHolder dimensionHolder = (DimensionHolder) holder;
            dimensionHolder.descriptionView.setText(String.valueOf(items.get(position).getName()));
            // The last bind's watcher is removed and the field shows this item's value, so a
            // recycled EditText writes only to the position it now shows.
            dimensionHolder.sizeEdit.removeTextChangedListener(dimensionHolder.sizeWatcher);
            Double dimension = items.get(position).getDimension();
            // A null dimension shows an empty field; otherwise 12.0 shows as "12.0". The watcher
            // is detached here, so this setText writes nothing back.
            dimensionHolder.sizeEdit.setText(dimension != null ? String.valueOf(dimension) : "");
            // A fresh watcher per bind so edits go to the position now shown.
            dimensionHolder.sizeWatcher = new SizeWatcher(position);
            dimensionHolder.sizeEdit.addTextChangedListener(dimensionHolder.sizeWatcher);
            dimensionHolder.unitView.setText(unitLabel);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses list_item_dimension; the adapter has one view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dimension, parent, false);
        return new DimensionHolder(view);
    }
}
