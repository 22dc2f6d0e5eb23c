/*
 * Shows a grid of drawables named by the strings in icons, highlights the one equal to
 * selectedIcon and hands a tapped name to the listener. Each cell's height is the grid manager's
 * current width divided by its span count, so 1000 pixels over 4 spans gives 250. setSelectedIcon
 * only stores the name; rows already bound show the change once they are bound again.
 */
package com.ixlanex.expensetracker.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlanex.expensetracker.R;

import java.util.List;

/**
 * Grid of icons (drawable names) in square cells; the selected one is highlighted and a tap reports it.
 */
public final class IconListAdapter extends RecyclerView.Adapter<IconListAdapter.Holder> {
    private final List<String> icons;
    private final GridLayoutManager manager;
    private String selectedIcon;
    private IconSelectListener listener;

    public IconListAdapter(List<String> icons, GridLayoutManager manager) {
        this.icons = icons;
        this.manager = manager;
    }

    public void setSelectedIcon(String icon) {
        this.selectedIcon = icon;
    }

    public void setIconSelectListener(IconSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = (ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon, parent, false);
        // Read at creation time, so a manager not yet laid out, whose width is 0, yields cells of
        // height 0.
        view.getLayoutParams().height = manager.getWidth() / manager.getSpanCount();
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String icon = icons.get(position);
        Context context = holder.image.getContext();
        holder.image.setImageResource(context.getResources().getIdentifier(icon, "drawable", context.getPackageName()));
        // Compares names with equals, so a null selectedIcon matches no icon.
        holder.image.setBackgroundColor(icon.equals(selectedIcon) ? ContextCompat.getColor(context, R.color.ui_highlight) : Color.TRANSPARENT);
        // The listener field is read at tap time, so it must be set before any cell is tapped.
        holder.image.setOnClickListener(v -> listener.onIconSelected(icon));
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    public interface IconSelectListener {
        void onIconSelected(String icon);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
