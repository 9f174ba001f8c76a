/*
 * Lists frameworks with a name, code and bitmap per row, using the shared ItemHolder. A tap opens
 * CalculateActivity with the framework's id, name and photo bytes as extras. A long press stores
 * the position in a static field, switches the FrameworkActivity menu to edit mode (settings
 * included), and passes the framework to the hosting context as a ModelVisitor. removeSelectedItem
 * uses the stored position afterwards.
 */
package com.garsadex.framecuttingpro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.garsadex.framecuttingpro.CalculateActivity;
import com.garsadex.framecuttingpro.FrameworkActivity;
import com.garsadex.framecuttingpro.R;
import com.garsadex.framecuttingpro.filter.ItemNameOrTagFilter;
import com.garsadex.framecuttingpro.model.Framework;
import com.garsadex.framecuttingpro.other.ImageUtils;
import com.garsadex.framecuttingpro.other.ItemClickListener;
import com.garsadex.framecuttingpro.other.ModelVisitor;
import com.garsadex.framecuttingpro.viewholder.ItemHolder;

import java.util.ArrayList;

/**
 * There is no header, so adapter positions are list indexes.
 */
public class FrameworkAdapter extends RecyclerView.Adapter<ItemHolder> implements Filterable {

    /**
     * Assigned from the context on each long press.
     */
    private ModelVisitor    listener;
    private Context         context;

    private ItemNameOrTagFilter filter;
    public ArrayList<Framework> frameworks;
    public ArrayList<Framework> filteredFrameworks;

    /**
     * Static, so it is shared by all FrameworkAdapter instances and starts at 0.
     */
    private static int          selectedPosition;

    public FrameworkAdapter(Context context, ArrayList<Framework> frameworks) {
        this.context = context;
        this.frameworks = frameworks;
        // The same list object as frameworks, not a copy.
        filteredFrameworks = this.frameworks;
    }

    private Framework getFramework(int position) {
        return frameworks.get(position);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item layout is inflated without a parent to resolve the layout
        // attributes on its root view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_framework, null);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Captured by both handlers below, so a tap or long press acts on the framework bound to
        // this row.
        final Framework framework = getFramework(position);
        holder.nameView.setText(framework.getName());
        // The same Bitmap is shown in the row and, on tap, converted to bytes for the intent.
        holder.imageView.setImageBitmap(framework.getImage());
        holder.codeView.setText(framework.getCode());

        holder.setListener(new ItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Open model which calling calculate activity
                Intent intent = new Intent(context, CalculateActivity.class);
                // CalculateActivity receives the keys "ID", "NAME" and "PHOTO"; those names must
                // match what it reads.
                intent.putExtra("ID", framework.getId());
                intent.putExtra("NAME", framework.getName());
                // The photo is sent as the byte array from ImageUtils.toJpegBytes, not as the
                // Bitmap object.
                intent.putExtra("PHOTO", ImageUtils.toJpegBytes(framework.getImage()));
                context.startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Recorded for removeSelectedItem.
                selectedPosition = position;
                Menu menu = FrameworkActivity.optionsMenu;
                menu.findItem(R.id.action_add).setVisible(false);
                menu.findItem(R.id.action_search).setVisible(false);
                menu.findItem(R.id.action_edit).setVisible(true);
                menu.findItem(R.id.action_delete).setVisible(true);
                // Unlike the other list adapters, this one leaves the settings action visible
                // while an item is selected.
                menu.findItem(R.id.action_settings).setVisible(true);

                try {
                    // A context that is not a ModelVisitor produces a ClassCastException naming
                    // the context.
                    listener = (ModelVisitor) context;
                } catch (ClassCastException e) {
                    throw new ClassCastException(context.toString() + " must implement ModelVisitor");
                }
                listener.visitFramework(framework);
            }

        });
    }

    /**
     * Acts on the position from the last long press, or on 0 if none has happened.
     */
    public void removeSelectedItem() {
        frameworks.remove(selectedPosition);
        notifyItemRemoved(selectedPosition);
        // Rebinds the rows from the removed index on, so their positions update.
        notifyItemRangeChanged(selectedPosition, frameworks.size());
    }

    @Override
    public int getItemCount() {
        // A null list is counted as empty.
        return (frameworks != null ? frameworks.size() : 0);
    }

    @Override
    public Filter getFilter() {
        // Built lazily once from filteredFrameworks and returned on every later call.
        if (filter == null) {
            filter = new ItemNameOrTagFilter(filteredFrameworks, this);
        }
        return filter;
    }
}
