/*
 * Concrete binding for the date-range layout: view IDs are mapped to array slots,
 * ViewDataBinding.mapBindings collects the views under the root into a twelve-slot array, and the
 * private constructor casts each slot into the matching DateRangeBinding parameter. There are no
 * bound variables, so a single dirty flag, read and written under the instance lock, records
 * whether a rebind was requested. invalidateAll sets the flag and calls requestRebind,
 * executeBindings clears it, and hasPendingBindings tests it.
 */
package com.ixlanex.expensetracker.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.views.PeriodButton;

public class DateRangeBindingImpl extends DateRangeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 holds the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dateRangeContainer, 1);
        sViewsWithIds.put(R.id.dailyRangeBtn, 2);
        sViewsWithIds.put(R.id.weeklyRangeBtn, 3);
        sViewsWithIds.put(R.id.monthlyRangeBtn, 4);
        sViewsWithIds.put(R.id.yearlyRangeBtn, 5);
        sViewsWithIds.put(R.id.monthcontainer, 6);
        sViewsWithIds.put(R.id.previousDateBtn, 7);
        sViewsWithIds.put(R.id.dateTv, 8);
        sViewsWithIds.put(R.id.nextDateBtn, 9);
        sViewsWithIds.put(R.id.viewpager, 10);
        sViewsWithIds.put(R.id.navigation, 11);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public DateRangeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private DateRangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the table above; for example, dateTv was registered at slot 8, so
        // bindings[8] is cast to TextView and passed as the dateTv argument.
        super(bindingComponent, root, 0
            , (PeriodButton) bindings[2]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[6]
            , (PeriodButton) bindings[4]
            , (BottomNavigationView) bindings[11]
            , (ImageView) bindings[9]
            , (ImageView) bindings[7]
            , (ViewPager) bindings[10]
            , (PeriodButton) bindings[3]
            , (PeriodButton) bindings[5]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.setRootTag(root);
        // Marks the new binding dirty and schedules the first rebind, which only clears the flag.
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
