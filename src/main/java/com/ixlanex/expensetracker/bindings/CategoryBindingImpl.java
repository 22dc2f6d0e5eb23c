/*
 * Concrete binding for the category layout: a static table maps view IDs to array slots,
 * ViewDataBinding.mapBindings fills an array with the views found under the root, and the private
 * constructor casts each slot and passes it to CategoryBinding. The layout has no bound variables,
 * so its only state is a dirty flag guarded by the instance lock. invalidateAll sets the flag and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.ixlanex.expensetracker.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlanex.expensetracker.R;

public class CategoryBindingImpl extends CategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root layout, so the IDs take slots 1 to 6, and the private
        // constructor reads them back by the same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addcategorycontainer, 1);
        sViewsWithIds.put(R.id.addCategoryBtn, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.chartView, 4);
        sViewsWithIds.put(R.id.nodatacontainer, 5);
        sViewsWithIds.put(R.id.fab, 6);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starting at -1 means pending work is reported until the first executeBindings clears the
     * flag.
     */
    private long mDirtyFlags = -1L;

    public CategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus the six mapped IDs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[1]
            , (PieChart) bindings[4]
            , (FloatingActionButton) bindings[6]
            , (LinearLayout) bindings[5]
            , (RecyclerView) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
