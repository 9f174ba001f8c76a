/*
 * Lists CutPiece results as a table, with a header row at position 0 followed by one row per
 * piece. Each bind reads the selected measurement unit through MeasurementUnitDAO and uses its id
 * to build the cut-value column label. The header shows that label beside fixed part, material and
 * quantity labels. Item rows are read from items at the position minus one and show the name,
 * material, description and quantity. A filter over filteredItems is built on first request and
 * then reused.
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
import com.garsadex.framecuttingpro.filter.ItemUrlOrNameFilter;
import com.garsadex.framecuttingpro.model.Color;
import com.garsadex.framecuttingpro.model.CutPiece;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SheetCalculateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * items and filteredItems start as the same list object, so a change made through either field
     * is seen through the other until one of them is reassigned.
     */
    public ArrayList<CutPiece> items;
    public ArrayList<CutPiece> filteredItems;
    private ItemUrlOrNameFilter filter;
    private Context context;

    private CharSequence unitLabel;

    public SheetCalculateAdapter(Context context, ArrayList<CutPiece> items) {
        this.context = context;
        this.items = items;
        filteredItems = items;
    }

    private CutPiece getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header: three pieces give a count of 4, and an empty list still
        // shows the header row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and 1 an item row; onCreateViewHolder switches on these same two
        // values.
        if (isHeader(position)) {
            return 0;
        }
        return 1;
    }

    private boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public Filter getFilter() {
        // Built once; the filter keeps the filteredItems reference it was given at that moment.
        if (filter == null) {
            filter = new ItemUrlOrNameFilter(filteredItems, this);
        }
        return filter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DecimalFormat decimalFormat;
        // Queried on every bind, including each item row; get(0) throws IndexOutOfBoundsException
        // if the DAO returns an empty list.
        ArrayList<Color> measurementUnits = new MeasurementUnitDAO(context).findSelectedMeasurementUnits();

        // Ids 1 to 4 pick a label and a decimal pattern, for example mm gives "0" and m gives
        // "0.000"; id 5 takes id 4's. No other id sets unitLabel, so the header keeps
        // whatever label an earlier bind left.
        switch (measurementUnits.get(0).getId()) {
            case 1:
                unitLabel = context.getResources().getString(R.string.cut_value) + " (" + context.getResources().getString(R.string.mm) + ")";
                decimalFormat = new DecimalFormat("0");
                break;
            case 2:
                unitLabel = context.getResources().getString(R.string.cut_value) + " (" + context.getResources().getString(R.string.cm) + ")";
                decimalFormat = new DecimalFormat("0.0");
                break;
            case 3:
                unitLabel = context.getResources().getString(R.string.cut_value) + " (" + context.getResources().getString(R.string.m) + ")";
                decimalFormat = new DecimalFormat("0.000");
                break;
            case 4:
            case 5:
                unitLabel = context.getResources().getString(R.string.cut_value) + " (" + context.getResources().getString(R.string.inch) + ")";
                decimalFormat = new DecimalFormat("0.000000");
                break;
        }

        // Dispatches on the holder's class; getItemViewType only gives a header holder to position
        // 0.
        if (holder instanceof CalculateHeaderViewHolder) {
            CalculateHeaderViewHolder calculateHeaderViewHolder = (CalculateHeaderViewHolder) holder;

            calculateHeaderViewHolder.headerPartNoView.setText(context.getResources().getString(R.string.part_no));
            calculateHeaderViewHolder.headerMaterialNameView.setText(context.getResources().getString(R.string.material_name));
            calculateHeaderViewHolder.headerCutValueView.setText(unitLabel);
            calculateHeaderViewHolder.headerQtyView.setText(context.getResources().getString(R.string.qty));

        } else if (holder instanceof CalculateItemViewHolder){
            // Shifts past the header: adapter position 1 reads items.get(0), and position 3 reads
            // items.get(2).
            CutPiece cutPiece = getItem(position - 1);
            CalculateItemViewHolder calculateItemViewHolder = (CalculateItemViewHolder) holder;

            calculateItemViewHolder.partNoView.setText(cutPiece.getName());
            calculateItemViewHolder.materialNameView.setText(cutPiece.getMaterial());
            // The cut-value column shows the piece's description text.
            calculateItemViewHolder.cutValueView.setText(String.valueOf(cutPiece.getDescription()));
            calculateItemViewHolder.qtyView.setText(String.valueOf(cutPiece.getQty()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Any viewType other than 0 or 1 returns null, but getItemViewType only produces those
        // two.
        if (viewType == 1) {
            // Passing the parent with attachToRoot false resolves the root's layout params while
            // leaving RecyclerView to add the view itself.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sheet_calculate, parent, false);
            return new CalculateItemViewHolder(v);
        } else if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sheet_calculate_header, parent, false);
            return new CalculateHeaderViewHolder(v);
        }
        return null;
    }

    /**
     * Row holder: looks up its four text views once at creation, so each bind only sets text.
     */
    private class CalculateItemViewHolder extends RecyclerView.ViewHolder {
        private TextView partNoView;
        private TextView materialNameView;
        private TextView cutValueView;
        private TextView qtyView;

        public CalculateItemViewHolder(View itemView) {
            super(itemView);
            partNoView = itemView.findViewById(R.id.partNo_TextView);
            materialNameView = itemView.findViewById(R.id.materialName_TextView);
            cutValueView = itemView.findViewById(R.id.cutValue_TextView);
            qtyView = itemView.findViewById(R.id.qty_TextView);
        }
    }

    /**
     * Header holder, with one label for each of the four item columns.
     */
    private class CalculateHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerPartNoView;
        private TextView headerMaterialNameView;
        private TextView headerCutValueView;
        private TextView headerQtyView;

        CalculateHeaderViewHolder(View itemView) {
            super(itemView);
            headerPartNoView = itemView.findViewById(R.id.partNo_Label);
            headerMaterialNameView = itemView.findViewById(R.id.materialName_Label);
            headerCutValueView = itemView.findViewById(R.id.cutValue_Label);
            headerQtyView = itemView.findViewById(R.id.qty_Label);
        }
    }

}
