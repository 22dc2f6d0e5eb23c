/*
 * Holds typed references to the views of a category screen: an add button, a pie chart, a floating
 * action button, an empty-data container and a list. A subclass finds these views in the inflated
 * layout and passes them to the constructor, which stores them in public final fields for callers
 * to use.
 */
package com.ixlanex.expensetracker.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class CategoryBinding extends ViewDataBinding {

  @NonNull
  public final ImageView addCategoryBtn;

  @NonNull
  public final PieChart chartView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout noDataContainer;

  @NonNull
  public final RecyclerView recyclerView;

  protected CategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addCategoryBtn, LinearLayout addcategorycontainer, PieChart chartView,
      FloatingActionButton fab, LinearLayout nodatacontainer, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCategoryBtn = addCategoryBtn;
    this.chartView = chartView;
    this.fab = fab;
    this.noDataContainer = nodatacontainer;
    this.recyclerView = recyclerView;
  }
}
