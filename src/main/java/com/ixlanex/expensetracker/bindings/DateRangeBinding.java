/*
 * Holds typed references to the views of a date-range screen: four period buttons for daily,
 * weekly, monthly and yearly ranges, previous and next buttons around a date label, a view pager
 * and a bottom navigation bar. A subclass finds these views and passes them to the constructor,
 * which stores them in public final fields.
 */
package com.ixlanex.expensetracker.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixlanex.expensetracker.views.PeriodButton;

public abstract class DateRangeBinding extends ViewDataBinding {

  @NonNull
  public final PeriodButton dailyRangeBtn;

  @NonNull
  public final LinearLayout dateRangeContainer;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final PeriodButton monthlyRangeBtn;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final ImageView nextDateBtn;

  @NonNull
  public final ImageView previousDateBtn;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final PeriodButton weeklyRangeBtn;

  @NonNull
  public final PeriodButton yearlyRangeBtn;

  protected DateRangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PeriodButton dailyRangeBtn, LinearLayout dateRangeContainer, TextView dateTv,
      LinearLayout monthcontainer, PeriodButton monthlyRangeBtn, BottomNavigationView navigation,
      ImageView nextDateBtn, ImageView previousDateBtn, ViewPager viewpager,
      PeriodButton weeklyRangeBtn, PeriodButton yearlyRangeBtn) {
    // Several parameters share a type: four are PeriodButton, two are ImageView and two are
    // LinearLayout. An argument passed in the wrong position would still compile but would bind
    // the wrong view, so the caller's order must match this list.
    super(_bindingComponent, _root, _localFieldCount);
    this.dailyRangeBtn = dailyRangeBtn;
    this.dateRangeContainer = dateRangeContainer;
    this.dateTv = dateTv;
    this.monthlyRangeBtn = monthlyRangeBtn;
    this.navigation = navigation;
    this.nextDateBtn = nextDateBtn;
    this.previousDateBtn = previousDateBtn;
    this.viewPager = viewpager;
    this.weeklyRangeBtn = weeklyRangeBtn;
    this.yearlyRangeBtn = yearlyRangeBtn;
  }
}
