/*
 * Shows CutPiece sizing rules as a table: a header row at position 0, then one row per piece. Each
 * piece row shows its name and material, the frame side, value and divisor for width and then for
 * height, and its quantity. Every bind reads the selected measurement unit through
 * MeasurementUnitDAO. The unit picks both the label used in the two value headers and the
 * NumberFormat used for the two value cells. Piece rows read items at the position minus one. A
 * long press on a piece shows edit and delete in SettingActivity's static menu and passes the
 * piece to the hosting ModelVisitor; taps do nothing.
 */
package com.garsadex.framecuttingpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.SettingActivity;
import com.garsadex.framecuttingpro.dao.MeasurementUnitDAO;
import com.garsadex.framecuttingpro.filter.ItemSearchFilter;
import com.garsadex.framecuttingpro.model.Color;
import com.garsadex.framecuttingpro.model.CutPiece;
import com.garsadex.framecuttingpro.other.ItemClickListener;
import com.garsadex.framecuttingpro.other.ModelVisitor;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class SheetSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * items and filteredItems begin as the caller's same list object, so a change through either
     * field shows in both.
     */
    public ArrayList<CutPiece> items;
    public ArrayList<CutPiece> filteredItems;
    private ItemSearchFilter filter;
    private ModelVisitor clickListener;
    private Context context;

    /**
     * Set by the switch in onBindViewHolder and read later in the same call for both value
     * headers.
     */
    private CharSequence unitLabel;
    /**
     * Item rows format with whatever this field holds. An id outside 1 to 5 leaves the previous
     * bind's format in place, and before any bind with such an id it is null.
     */
    private NumberFormat numberFormat;

    public SheetSettingAdapter(Context context, ArrayList<CutPiece> items) {
        this.context = context;
        this.items = items;
        filteredItems = items;
    }

    private CutPiece getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header: four pieces give 5, and an empty list still shows the
        // header.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for the header and 1 for pieces; onCreateViewHolder matches these two values.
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
        // Built once; it keeps the filteredItems reference from that moment.
        if (filter == null) {
            filter = new ItemSearchFilter(filteredItems, this);
        }
        return filter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Queried on every bind, header and rows alike; get(0) throws if no unit comes back.
        ArrayList<Color> measurementUnits = new MeasurementUnitDAO(context).findSelectedMeasurementUnits();

        // The patterns here differ from the calculate screen, for example mm uses "0.0". Id 5
        // (fractional inch) takes the decimal inch format.
        switch (measurementUnits.get(0).getId()) {
            case 1:
                unitLabel = context.getResources().getString(R.string.value) + " (" + context.getResources().getString(R.string.mm) + ")";
                numberFormat = new DecimalFormat("0.0");
                break;
            case 2:
                unitLabel = context.getResources().getString(R.string.value) + " (" + context.getResources().getString(R.string.cm) + ")";
                numberFormat = new DecimalFormat("0.00");
                break;
            case 3:
                unitLabel = context.getResources().getString(R.string.value) + " (" + context.getResources().getString(R.string.m) + ")";
                numberFormat = new DecimalFormat("0.000");
                break;
            case 4:
            case 5:
                unitLabel = context.getResources().getString(R.string.value) + " (" + context.getResources().getString(R.string.inch) + ")";
                numberFormat = new DecimalFormat("0.000000");
                break;
        }

        // Header holders only reach position 0, because getItemViewType gives type 0 only there.
        if (holder instanceof SheetSettingHeaderViewHolder) {
            SheetSettingHeaderViewHolder sheetSettingHeaderViewHolder = (SheetSettingHeaderViewHolder) holder;

            sheetSettingHeaderViewHolder.headerPartNoView.setText(context.getResources().getString(R.string.part_no));
            sheetSettingHeaderViewHolder.headerMaterialNameView.setText(context.getResources().getString(R.string.material_name));
            sheetSettingHeaderViewHolder.headerWidthFrameSideView.setText(context.getResources().getString(R.string.relate_to_width));
            sheetSettingHeaderViewHolder.headerWidthValueView.setText(unitLabel);
            sheetSettingHeaderViewHolder.headerWidthDivideView.setText(context.getResources().getString(R.string.divide));
            sheetSettingHeaderViewHolder.headerHeightFrameSideView.setText(context.getResources().getString(R.string.relate_to_height));
            sheetSettingHeaderViewHolder.headerHeightValueView.setText(unitLabel);
            sheetSettingHeaderViewHolder.headerHeightDivideView.setText(context.getResources().getString(R.string.divide));
            sheetSettingHeaderViewHolder.headerQtyView.setText(context.getResources().getString(R.string.qty));

        } else if (holder instanceof SheetSettingItemViewHolder){
            // Skips the header: adapter position 1 maps to items.get(0).
            final CutPiece cutPiece = getItem(position - 1);
            SheetSettingItemViewHolder sheetSettingItemViewHolder = (SheetSettingItemViewHolder) holder;

            sheetSettingItemViewHolder.partNoView.setText(cutPiece.getName());
            sheetSettingItemViewHolder.materialNameView.setText(cutPiece.getMaterial());
            // Header and item views must stay paired in this order.
            sheetSettingItemViewHolder.widthFrameSideView.setText(cutPiece.getWidthFrameSideName());
            // DecimalFormat uses the default locale's symbols: with m selected, 1.5 shows as
            // 1.500, and with inch as 1.500000, where some locales use a comma as the decimal
            // mark.
            sheetSettingItemViewHolder.widthValueView.setText(numberFormat.format(cutPiece.getValueWidth()));
            // Divisors are shown raw through String.valueOf, not through numberFormat.
            sheetSettingItemViewHolder.widthDivideView.setText(String.valueOf(cutPiece.getDivideWidth()));
            sheetSettingItemViewHolder.heightFrameSideView.setText(cutPiece.getHeightFrameSideName());
            sheetSettingItemViewHolder.heightValueView.setText(numberFormat.format(cutPiece.getValueHeight()));
            sheetSettingItemViewHolder.heightDivideView.setText(String.valueOf(cutPiece.getDivideHeight()));
            sheetSettingItemViewHolder.qtyView.setText(String.valueOf(cutPiece.getQty()));

            // Replaced on every bind, so a recycled holder reports the piece it currently shows.
            sheetSettingItemViewHolder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                public void onItemLongClick(View view, int position) {

                    // Unlike the photo list, this shows edit as well as delete; the static menu
                    // must be set before any long press.
                    Menu menu = SettingActivity.optionsMenu;
                    menu.findItem(R.id.action_add).setVisible(false);
                    menu.findItem(R.id.action_search).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(true);
                    menu.findItem(R.id.action_delete).setVisible(true);
                    menu.findItem(R.id.action_settings).setVisible(false);

                    try {
                        // Recast on every long press; a non-ModelVisitor context is rethrown as a
                        // ClassCastException naming it.
                        clickListener = (ModelVisitor) context;
                    } catch (ClassCastException e) {
                        throw new ClassCastException(context.toString() + " must implement ModelVisitor");
                    }

                    // Passes the final cutPiece captured at bind; the position argument is not
                    // used.
                    clickListener.visitCutPiece(cutPiece);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Type 1 gets the piece row layout and type 0 the header; any other type returns null.
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sheet_setting, parent, false);
            return new SheetSettingItemViewHolder(v);
        } else if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sheet_setting_header, parent, false);
            return new SheetSettingHeaderViewHolder(v);
        }
        return null;
    }

    /**
     * Piece-row holder: finds its nine text views once and forwards both whole-row click kinds to
     * the listener that onBind sets.
     */
    private class SheetSettingItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView partNoView;
        private TextView materialNameView;
        private TextView widthFrameSideView;
        private TextView widthValueView;
        private TextView widthDivideView;
        private TextView heightFrameSideView;
        private TextView heightValueView;
        private TextView heightDivideView;
        private TextView qtyView;
        private ItemClickListener itemClickListener;

        public SheetSettingItemViewHolder(View itemView) {
            super(itemView);

            partNoView = itemView.findViewById(R.id.partNo_TextView);
            materialNameView = itemView.findViewById(R.id.materialName_TextView);
            widthFrameSideView = itemView.findViewById(R.id.frameSideName_Width_TextView);
            widthValueView = itemView.findViewById(R.id.value_Width_TextView);
            widthDivideView = itemView.findViewById(R.id.divide_Width_TextView);
            heightFrameSideView = itemView.findViewById(R.id.frameSideName_Height_TextView);
            heightValueView = itemView.findViewById(R.id.value_Height_TextView);
            heightDivideView = itemView.findViewById(R.id.divide_Height_TextView);
            qtyView = itemView.findViewById(R.id.qty_TextView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // This position counts the header row, so the first piece reports 1; the listener set
            // in onBind ignores it.
            itemClickListener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            itemClickListener.onItemLongClick(view, getAdapterPosition());
            // Returning true consumes the long press, so no tap is also delivered.
            return true;
        }
    }

    /**
     * Header holder with one label for each column of the piece row.
     */
    private class SheetSettingHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerPartNoView;
        private TextView headerMaterialNameView;
        private TextView headerWidthFrameSideView;
        private TextView headerWidthValueView;
        private TextView headerWidthDivideView;
        private TextView headerHeightFrameSideView;
        private TextView headerHeightValueView;
        private TextView headerHeightDivideView;
        private TextView headerQtyView;

        public SheetSettingHeaderViewHolder(View itemView) {
            super(itemView);

            headerPartNoView = itemView.findViewById(R.id.partNo_Label);
            headerMaterialNameView = itemView.findViewById(R.id.materialName_Label);
            headerWidthFrameSideView = itemView.findViewById(R.id.frameSideName_Width_Label);
            headerWidthValueView = itemView.findViewById(R.id.value_Width_Label);
            headerWidthDivideView = itemView.findViewById(R.id.divide_Width_Label);
            headerHeightFrameSideView = itemView.findViewById(R.id.frameSideName_Height_Label);
            headerHeightValueView = itemView.findViewById(R.id.value_Height_Label);
            headerHeightDivideView = itemView.findViewById(R.id.divide_Height_Label);
            headerQtyView = itemView.findViewById(R.id.qty_Label);
        }
    }

}
