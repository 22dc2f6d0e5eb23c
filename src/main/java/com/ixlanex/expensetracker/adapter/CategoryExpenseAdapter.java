/*
 * Binds each CategoryWithExpense to a row showing its drawable, its name, its formatted total with
 * the currency symbol, and a bar resized on every bind. The bar width is totalExpense / totalSum *
 * cardWidth, truncated to int: 25 of a 100 total on an 800-pixel card gives 200 pixels. The list
 * is kept by reference, while totalSum, cardWidth and currencySymbol are fixed at construction.
 */
package com.ixlanex.expensetracker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.databaseutils.models.dtos.CategoryWithExpense;
import com.ixlanex.expensetracker.helpers.AppUtils;

import java.util.List;

/**
 * One row per category: icon, name, total, and a bar whose width is the category's share of totalSum
 * times the card width.
 */
public final class CategoryExpenseAdapter extends RecyclerView.Adapter<CategoryExpenseAdapter.Holder> {
    private final List<CategoryWithExpense> rows;
    private final double totalSum;
    private final int cardWidth;
    private final String currencySymbol;

    public CategoryExpenseAdapter(List<CategoryWithExpense> rows, double totalSum, int cardWidth, String currencySymbol) {
        this.rows = rows;
        this.totalSum = totalSum;
        this.cardWidth = cardWidth;
        this.currencySymbol = currencySymbol;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_expense, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CategoryWithExpense row = rows.get(position);
        Context context = holder.itemView.getContext();
        // getIdentifier resolves the icon name to a drawable id and returns 0 when no drawable has
        // that name.
        holder.icon.setImageResource(context.getResources().getIdentifier(row.getIcon(), "drawable", context.getPackageName()));
        holder.name.setText(row.getName());
        // Shows the formatted total, then a space, then the currency symbol.
        holder.total.setText(AppUtils.INSTANCE.format2(row.getTotalExpense(), "") + " " + currencySymbol);
        // A zero totalSum gives NaN, which casts to a width of 0.
        holder.bar.getLayoutParams().width = (int) (row.getTotalExpense() / totalSum * cardWidth);
        // Changing the layout params in place does not relayout the view by itself, so the new
        // width needs this request.
        holder.bar.requestLayout();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView total;
        final View bar;

        Holder(View view) {
            super(view);
            // Views are looked up once per holder and reused on every rebind.
            icon = view.findViewById(R.id.expenseIcon);
            name = view.findViewById(R.id.expenseName);
            total = view.findViewById(R.id.expenseTotal);
            bar = view.findViewById(R.id.expenseBar);
        }
    }
}
