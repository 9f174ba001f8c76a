/*
 * Shows extrusion settings in a list whose first row is a column header, followed by one row per
 * Product. On each bind it reads the selected measurement unit from the database, which sets the
 * header's value caption and the decimal pattern used for every row's value. A long press on a row
 * switches the SettingActivity options menu to edit and delete mode, then passes the pressed
 * Product to the hosting context as a ModelVisitor. Adapter positions are one higher than list
 * indexes because of the header row.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.SettingActivity;
import com.garsadex.framecuttingpro.dao.MeasurementUnitDAO;
import com.garsadex.framecuttingpro.filter.ItemMultiFieldFilter;
import com.garsadex.framecuttingpro.model.Color;
import com.garsadex.framecuttingpro.model.Product;
import com.garsadex.framecuttingpro.other.ItemClickListener;
import com.garsadex.framecuttingpro.other.ModelVisitor;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * The adapter uses the two view types 0 and 1, so onCreateViewHolder and onBindViewHolder both
 * branch on the row kind.
 */
public class ExtrusionSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Set again from the context on every long press, not in the constructor, so a context that is
     * not a ModelVisitor fails only when a row is long-pressed.
     */
    private ModelVisitor                listener;
    private Context                     context;

    private ItemMultiFieldFilter        filter;
    /**
     * Rows are drawn from this list, with one more row for the header.
     */
    public ArrayList<Product>           settings;
    /**
     * Starts as a reference to the same list object as settings, not a copy, and it is the list
     * given to the filter.
     */
    public ArrayList<Product>           filteredSettings;

    /**
     * Assigned by the header holder's constructor; nothing in this class reads it.
     */
    private View                        headerView;
    /**
     * Each new row holder overwrites this, so it holds the row view created most recently, not the
     * row at the end of the list.
     */
    private View                        lastItemView;

    /**
     * valueTitle and numberFormat are shared between the header and row binds and are recomputed
     * from the selected unit on every bind.
     */
    private CharSequence                valueTitle;
    private NumberFormat                numberFormat;

    public ExtrusionSettingAdapter(Context context, ArrayList<Product> settings) {
        this.context = context;
        this.settings = settings;
        filteredSettings = this.settings;
    }

    /**
     * Takes a list index, not an adapter position; callers subtract 1 for the header first.
     */
    private Product getSetting(int position) {
        return settings.get(position);
    }

    private boolean isHeader(int position) {
        return position == 0;
    }

    // 0 = header row, 1 = setting row
    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header, so an empty list still shows one row, the header.
        return settings.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // The values here must match getItemViewType: 1 inflates a setting row and 0 inflates the
        // header.
        if (type == 1) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_extrusion_setting, viewGroup, false);
            return new ExtrusionItemViewHolder(itemView);
        } else if (type == 0) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_extrusion_setting_header, viewGroup, false);
            return new ExtrusionHeaderViewHolder(itemView);
        }
        // getItemViewType returns only 0 or 1, so this line runs only for some other type value.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The selected unit is read from the database on every bind and measurementUnits.get(0) assumes at
        // least one unit is selected; an empty result throws here.
        MeasurementUnitDAO measurementUnitDAO = new MeasurementUnitDAO(context);
        ArrayList<Color> measurementUnits = measurementUnitDAO.findSelectedMeasurementUnits();
        int id = measurementUnits.get(0).getId();
        // The unit id picks the caption and the decimal places, e.g. a value of 12.5 is shown as
        // "12.5" with id 1, "12.50" with id 2 and "12.500" with id 3.
        switch (id) {
            case 1: {   // Millimeter (mm)
                valueTitle = context.getResources().getString(R.string.value) + " (" + context.getResources().getString(R.string.mm) + ")";
                // DecimalFormat rounds to the pattern, e.g. 12.34 with one decimal place shows as
                // "12.3".
                numberFormat = new DecimalFormat("0.0");
                break;
            }
            case 2: {   // Centimeter (cm)
                valueTitle = context.getResources().getString(R.string.value) + " (" + context.getResources().getString(R.string.cm) + ")";
                numberFormat = new DecimalFormat("0.00");
                break;
            }
            case 3: {   // Meter (m)
                valueTitle = context.getResources().getString(R.string.value) + " (" + context.getResources().getString(R.string.m) + ")";
                numberFormat = new DecimalFormat("0.000");
                break;
            }
            case 4:     // Inch (in)
            case 5: {   // Fractional inch takes the decimal inch format
                valueTitle = context.getResources().getString(R.string.value) + " (" + context.getResources().getString(R.string.inch) + ")";
                // Six decimal places, e.g. 0.5 is shown as "0.500000".
                numberFormat = new DecimalFormat("0.000000");
                break;
            }
        }

        // The header gets valueTitle from the switch above, so its value column names the current
        // unit.
        if (viewHolder instanceof ExtrusionHeaderViewHolder) {
            ((ExtrusionHeaderViewHolder) viewHolder).partNoLabel.setText(context.getResources().getString(R.string.part_no));
            ((ExtrusionHeaderViewHolder) viewHolder).materialNameLabel.setText(context.getResources().getString(R.string.material_name));
            ((ExtrusionHeaderViewHolder) viewHolder).frameSideLabel.setText(context.getResources().getString(R.string.relate_to));
            ((ExtrusionHeaderViewHolder) viewHolder).valueLabel.setText(valueTitle);
            ((ExtrusionHeaderViewHolder) viewHolder).divideLabel.setText(context.getResources().getString(R.string.divide));
            ((ExtrusionHeaderViewHolder) viewHolder).qtyLabel.setText(context.getResources().getString(R.string.qty));
        } else if (viewHolder instanceof ExtrusionItemViewHolder) {

            // Adapter position maps to list index position - 1, e.g. the third row (position = 2) shows
            // settings.get(1).
            final Product setting = getSetting(position - 1);
            ((ExtrusionItemViewHolder) viewHolder).partNoText.setText(setting.getName());
            ((ExtrusionItemViewHolder) viewHolder).materialNameText.setText(setting.getDescription());
            ((ExtrusionItemViewHolder) viewHolder).frameSideText.setText(setting.getFrameSideName());
            ((ExtrusionItemViewHolder) viewHolder).valueText.setText(numberFormat.format(setting.getValue()));
            ((ExtrusionItemViewHolder) viewHolder).divideText.setText(String.valueOf(setting.getDivide()));
            ((ExtrusionItemViewHolder) viewHolder).qtyText.setText(String.valueOf(setting.getQty()));

            ((ExtrusionItemViewHolder) viewHolder).setListener(new ItemClickListener() {

                // A short tap on a setting row does nothing.
                @Override
                public void onItemClick(View view, int position) {}

                // The position argument is not used; the Product captured when the row was bound
                // is the one reported.
                @Override
                public void onItemLongClick(View view, int position) {
                    // The menu comes from a static field on SettingActivity, so that activity must
                    // have set it before a row is long-pressed. Add, search and settings are
                    // hidden, and edit and delete are shown.
                    Menu menu = SettingActivity.optionsMenu;
                    menu.findItem(R.id.action_add).setVisible(false);
                    menu.findItem(R.id.action_search).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(true);
                    menu.findItem(R.id.action_delete).setVisible(true);
                    menu.findItem(R.id.action_settings).setVisible(false);

                    // The ClassCastException is thrown again with the context's text so the
                    // message names the host that does not implement ModelVisitor.
                    try {
                        listener = (ModelVisitor) context;
                    } catch (ClassCastException e) {
                        throw new ClassCastException(context.toString() + " must implement ModelVisitor");
                    }
                    // Unlike the other list adapters, this one stores no selected position; only
                    // the visitor receives the selection.
                    listener.visitExtrusionSetting(setting);
                }

            });
        }
    }

    @Override
    public Filter getFilter() {
        // The filter is built once, on the first call, and later calls return the same instance
        // bound to filteredSettings and this adapter.
        if (filter == null) {
            filter = new ItemMultiFieldFilter(filteredSettings, this);
        }
        return filter;
    }

    /**
     * Holds the six column labels that onBindViewHolder fills with localized strings.
     */
    private class ExtrusionHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView    partNoLabel;
        private TextView    materialNameLabel;
        private TextView    frameSideLabel;
        private TextView    valueLabel;
        private TextView    divideLabel;
        private TextView    qtyLabel;

        private ExtrusionHeaderViewHolder(View view) {
            super(view);

            // Writes to the outer adapter's field, not to a field of this holder.
            headerView = view;

            partNoLabel = view.findViewById(R.id.partNo_Label);
            materialNameLabel = view.findViewById(R.id.materialName_Label);
            frameSideLabel = view.findViewById(R.id.frameSide_Label);
            valueLabel = view.findViewById(R.id.value_Label);
            divideLabel = view.findViewById(R.id.divide_Label);
            qtyLabel = view.findViewById(R.id.qty_Label);
        }
    }

    /**
     * Routes taps and long presses on the whole row to the ItemClickListener that the latest bind
     * installed.
     */
    private class ExtrusionItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener  {

        /**
         * Replaced on every bind, so a recycled holder always reports to the listener for the
         * setting it currently shows.
         */
        private ItemClickListener   listener;
        private TextView            partNoText;
        private TextView            materialNameText;
        private TextView            frameSideText;
        private TextView            valueText;
        private TextView            divideText;
        private TextView            qtyText;


        public ExtrusionItemViewHolder(View view) {
            super(view);

            lastItemView = view;

            partNoText = view.findViewById(R.id.partNo_TextView);
            materialNameText = view.findViewById(R.id.materialName_TextView);
            frameSideText = view.findViewById(R.id.frameSide_TextView);
            valueText = view.findViewById(R.id.value_TextView);
            divideText = view.findViewById(R.id.divide_TextView);
            qtyText = view.findViewById(R.id.qty_TextView);

            // The handlers are attached to the whole row view once, when the holder is created,
            // and are not added again on rebind.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setListener(ItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // Passes the holder's current adapter position, which includes the header offset.
            listener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            listener.onItemLongClick(view, getAdapterPosition());
            // Returning true consumes the long press, so Android does not also deliver a normal
            // click for it.
            return true;
        }
    }

}
