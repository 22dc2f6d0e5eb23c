/*
 * Lists CategoryModel items with their drawable and name, highlights the item whose id equals
 * selectedId, and passes a tapped category to the registered listener. The one-argument
 * constructor uses -1 as selectedId, which highlights only a category whose id is -1.
 * setScreenSize and setOnCategoryClickListener only store values: the size is read when a row view
 * is created, and the listener when a row is tapped.
 */
package com.ixlanex.expensetracker.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;
import com.ixlanex.expensetracker.helpers.AppUtils;

import java.util.List;

/**
 * Categories with icon and name; the one with selectedId is highlighted and a tap reports the category.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    private final List<CategoryModel> list;
    private final int selectedId;
    private AppUtils.ScreenSize screenSize;
    private OnCategoryClickListener listener;

    public CategoryAdapter(List<CategoryModel> list) {
        this(list, -1);
    }

    public CategoryAdapter(List<CategoryModel> list, int selectedId) {
        this.list = list;
        this.selectedId = selectedId;
    }

    public void setScreenSize(AppUtils.ScreenSize screenSize) {
        this.screenSize = screenSize;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        // Without a screen size the item keeps the width from its layout; with one, a 1080-pixel
        // screen gives 270-pixel items. Rows created before setScreenSize keep their earlier
        // width.
        if (screenSize != null) {
            // A quarter of the screen width per item.
            view.getLayoutParams().width = screenSize.getWidth() / 4;
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CategoryModel category = list.get(position);
        Context context = holder.itemView.getContext();
        holder.icon.setImageResource(context.getResources().getIdentifier(category.getIcon(), "drawable", context.getPackageName()));
        holder.name.setText(category.getName());
        // Both colours are set on each bind because a recycled row would otherwise keep the
        // highlight of the category it showed before.
        holder.itemView.setBackgroundColor(category.getId() == selectedId ? ContextCompat.getColor(context, R.color.ui_highlight) : Color.TRANSPARENT);
        // The listener field is read at tap time, so it must be set before any row is tapped.
        holder.itemView.setOnClickListener(v -> listener.onCategoryClick(category));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(CategoryModel category);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.categoryIcon);
            name = view.findViewById(R.id.categoryName);
        }
    }
}
