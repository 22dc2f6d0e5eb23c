/*
 * Builds an expense overview screen: a bar chart of amounts per day or per month across the range
 * held by ExpenseViewModel, a count and an amount summary, and a list of categories ordered by
 * total spent. onViewCreated sizes the chart and list, asks the view model to load, then registers
 * two observers. The category observer fills listOfCategoryWithExpense and categoryIndexMap. The
 * range observer reads both of them, so category totals can only be attached for categories it has
 * already received. Every range emission redraws the chart through buildBarChart and replaces the
 * list adapter. Views are reached through findViewCached, whose per-id cache is emptied in
 * onDestroyView.
 */
package com.ixlanex.expensetracker.fragments;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.ixlanex.expensetracker.AppIds;
import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.adapter.CategoryExpenseAdapter;
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;
import com.ixlanex.expensetracker.databaseutils.models.dtos.CategoryExpense;
import com.ixlanex.expensetracker.databaseutils.models.dtos.CategoryWithExpense;
import com.ixlanex.expensetracker.helpers.AppUtils;
import com.ixlanex.expensetracker.helpers.DateAxisFormatter;
import com.ixlanex.expensetracker.helpers.DateUtils;
import com.ixlanex.expensetracker.viewmodel.ExpenseViewModel;
import com.ixlanex.expensetracker.viewmodel.ExpenseViewModel.ExpenseRange;
import com.ixlanex.expensetracker.views.BarMarkerView;
import com.ixlanex.expensetracker.views.CustomViewWithTwoTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a bar chart of the expenses in the selected range together with the totals per category.
 */
public final class OverviewFragment extends BaseFragment implements com.github.mikephil.charting.listener.OnChartValueSelectedListener {
    /**
     * Resolved on the first getValue through ViewModelInjector; SYNCHRONIZED mode means concurrent
     * first reads still get one shared instance.
     */
    private final kotlin.Lazy viewModel = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ViewModelInjector(this, null, null));
    private View mView;
    /**
     * One entry per category, in the order of the latest category emission; replaced with a fresh
     * list on each emission, while its objects are reused across range emissions.
     */
    private ArrayList<CategoryWithExpense> listOfCategoryWithExpense;
    /**
     * Maps a category id to its position in listOfCategoryWithExpense; entries are put on each
     * category emission, so a repeated id overwrites its old position.
     */
    private Map<Integer, Integer> categoryIndexMap = new HashMap<>();
    /**
     * Reused rectangle that getBarBounds fills in onValueSelected, so no RectF is allocated per
     * tap.
     */
    private final RectF chartBounds = new RectF();
    private Context context;
    /**
     * Created on the first findViewCached call; it stays null until then, which clearViewCache
     * allows for.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Puts one zero-height bar at each step of field from the range start up to the step whose
     * label equals the end label, then adds each expense's amount to the bar whose label matches
     * its formatted datetime. Example for a day range of Jun 10 to Jun 12 with "MMM dd": the
     * labels are Jun 09, Jun 10, Jun 11, Jun 12 at x 0 to 3, and an expense of 5 on Jun 11 raises
     * x 2 to 5. Returns the sum of all expenses in the range.
     */
    private final double buildBarChart(ExpenseRange range,
                                       String xValFormat,
                                       int field) {
        String endDate = DateUtils.INSTANCE.formatDate(range.getEndTime(), xValFormat);
        Calendar cal = Calendar.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cal, "cal");
        cal.setTimeInMillis(range.getStartTime());
        ArrayList<String> labels = new ArrayList<>();
        List<com.github.mikephil.charting.data.BarEntry> barEntries = new ArrayList<>();
        int index = 0;
        // Only day-based charts get a leading empty bar one step before the start, so the yearly
        // chart begins at x 0 with the start month.
        if (field != Calendar.MONTH) {
            cal.add(field, -1);
            labels.add(DateUtils.INSTANCE.formatDate(cal.getTimeInMillis(),
                    xValFormat));
            barEntries.add(new com.github.mikephil.charting.data.BarEntry(0,
                    0.0f));
            index++;
        }
        // Resets the calendar, because the padding step above moved it back by one unit.
        cal.setTimeInMillis(range.getStartTime());
        while (true) {
            String dateLabel = DateUtils.INSTANCE.formatDate(cal.getTimeInMillis(),
                    xValFormat);
            labels.add(dateLabel);
            barEntries.add(new com.github.mikephil.charting.data.BarEntry(index,
                    0.0f));
            index++;
            // Labels are compared as formatted strings, so the time of day is ignored and the end
            // label is added before the loop stops.
            if (kotlin.jvm.internal.Intrinsics.areEqual(dateLabel,
                    endDate)) {
                break;
            }
            cal.add(field, 1);

        }
        // The same formatter turns an x index into its label for both the axis and the marker, so
        // both show matching dates.
        DateAxisFormatter formatter = new DateAxisFormatter(labels);
        BarChart barChart = (BarChart) findViewCached(AppIds.barChart);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(barChart,
                "barChart");
        com.github.mikephil.charting.components.AxisBase xAxis = barChart.getXAxis();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(xAxis,
                "barChart.xAxis");
        xAxis.setValueFormatter(formatter);
        BarMarkerView marker = new BarMarkerView(requireContext(),
                formatter);
        marker.setChartView((BarChart) findViewCached(AppIds.barChart));
        BarChart barChart2 = (BarChart) findViewCached(AppIds.barChart);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(barChart2,
                "barChart");
        barChart2.setMarker(marker);
        double sum = 0;
        for (CategoryExpense expense : range.getExpenses()) {
            sum += expense.getTotalAmount();
            // An expense whose label is not on the axis still counts toward the returned sum but
            // raises no bar.
            int pos = labels.indexOf(DateUtils.INSTANCE.formatDate(expense.getDatetime(),
                    xValFormat));
            if (pos >= 0) {
                com.github.mikephil.charting.data.BarEntry entry = barEntries.get(pos);
                entry.setY(entry.getY() + (float) expense.getTotalAmount());
            }
        }
        com.github.mikephil.charting.data.BarDataSet dataSet = new com.github.mikephil.charting.data.BarDataSet(barEntries,
                "");
        dataSet.setDrawValues(false);
        com.github.mikephil.charting.data.BarData barData = new com.github.mikephil.charting.data.BarData(dataSet);
        int[] colors = com.github.mikephil.charting.utils.ColorTemplate.COLORFUL_COLORS;
        // Passes a copy instead of the array read from com.github.mikephil.charting.utils.ColorTemplate.COLORFUL_COLORS.
        dataSet.setColors(Arrays.copyOf(colors, colors.length));
        BarChart barChart4 = (BarChart) findViewCached(AppIds.barChart);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(barChart4,
                "barChart");
        // Setting the data replaces whatever the chart showed; the range observer also clears the
        // chart before calling this.
        barChart4.setData(barData);


        return sum;
    }

    /**
     * Sets the chart's fixed look once, from onViewCreated, before any data arrives; buildBarChart
     * only sets the formatter, marker and data later.
     */
    private void configureChart() {
        BarChart barChart = (BarChart) findViewCached(AppIds.barChart);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(barChart,
                "barChart");
        com.github.mikephil.charting.components.ComponentBase description = barChart.getDescription();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(description,
                "barChart.description");
        description.setEnabled(false);
        ((BarChart) findViewCached(AppIds.barChart)).setPinchZoom(true);
        ((BarChart) findViewCached(AppIds.barChart)).setDrawBarShadow(false);
        ((BarChart) findViewCached(AppIds.barChart)).setDrawGridBackground(false);
        ((BarChart) findViewCached(AppIds.barChart)).setOnChartValueSelectedListener(this);
        ((BarChart) findViewCached(AppIds.barChart)).setDrawValueAboveBar(true);

        BarChart barChart1 = (BarChart) findViewCached(AppIds.barChart);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(barChart1,
                "barChart");
        com.github.mikephil.charting.components.XAxis xAxis = barChart1.getXAxis();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(xAxis,
                "xAxis");
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps axis labels on whole x values, which are the bar indexes that
        // buildBarChart assigns.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        int textColor = androidx.core.content.ContextCompat.getColor(requireContext(),
                R.color.catAccItemTextColor);
        xAxis.setTextColor(textColor);
        BarChart barChart2 = (BarChart) findViewCached(AppIds.barChart);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(barChart2,
                "barChart");
        com.github.mikephil.charting.components.ComponentBase leftAxis = barChart2.getAxisLeft();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(leftAxis,
                "barChart.axisLeft");
        leftAxis.setTextColor(textColor);
        BarChart barChart3 = (BarChart) findViewCached(AppIds.barChart);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(barChart3,
                "barChart");
        com.github.mikephil.charting.components.ComponentBase rightAxis = barChart3.getAxisRight();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rightAxis,
                "barChart.axisRight");
        rightAxis.setTextColor(textColor);
        BarChart barChart4 = (BarChart) findViewCached(AppIds.barChart);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(barChart4,
                "barChart");
        barChart4.getAxisLeft().setDrawGridLines(false);
        ((BarChart) findViewCached(AppIds.barChart)).animateY(500);
        BarChart barChart5 = (BarChart) findViewCached(AppIds.barChart);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(barChart5,
                "barChart");
        com.github.mikephil.charting.components.ComponentBase legend = barChart5.getLegend();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(legend,
                "barChart.legend");
        legend.setEnabled(false);
        ((BarChart) findViewCached(AppIds.barChart)).setFitBars(true);
    }

    /**
     * Keeps the context for the layout manager built in onViewCreated.
     */
    @Override
    public void onAttach(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context,
                "context");
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Inflates without attaching to container, since the fragment manager adds the returned view;
     * mView keeps a reference to that root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstance) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater,
                "inflater");
        mView = inflater.inflate(R.layout.fragment_overview,
                container,
                false);
        return mView;
    }

    /**
     * Ignores a null entry; otherwise fills chartBounds with the tapped bar's rectangle and gets
     * the bar's point on the left axis, then returns that MPPointF to the library's pool. The cast
     * holds because buildBarChart gives the chart only BarEntry values.
     */
    @Override
    public void onValueSelected(com.github.mikephil.charting.data.Entry e,
                  com.github.mikephil.charting.highlight.Highlight h) {
        if (e == null) {
            return;
        }
        ((BarChart) findViewCached(AppIds.barChart)).getBarBounds((com.github.mikephil.charting.data.BarEntry) e,
                chartBounds);
        com.github.mikephil.charting.utils.MPPointF position = ((BarChart) findViewCached(AppIds.barChart)).getPosition(e,
                com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(position,
                "barChart.getPosition(e, AxisDependency.LEFT)");
        com.github.mikephil.charting.utils.MPPointF.recycleInstance(position);
    }

    /**
     * Required by OnChartValueSelectedListener; clearing a selection needs no action here.
     */
    @Override
    public void onNothingSelected() {
    }

    /**
     * Order matters here: the chart and list are sized first, loading starts, categories are
     * observed, the chart is configured, and only then is the expense range observed.
     */
    @Override
    public void onViewCreated(View view,
                   Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view,
                "view");
        super.onViewCreated(view,
                savedInstanceState);
        AppUtils utils = AppUtils.INSTANCE;
        Float cardWidth;
        // Card width is the screen width minus the dp_50 dimension in pixels. Example: a 1080 px
        // wide screen where dp_50 is 150 px gives 930.
        AppUtils.ScreenSize size = utils.getScreenSize(requireActivity());
        if (size != null) {
            float width = (float) size.getWidth();
            Context requireContext = requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext,
                    "requireContext()");
            Resources resources = requireContext.getResources();
            cardWidth = Float.valueOf(width - resources.getDimension(R.dimen.dp_50));
        } else {
            cardWidth = null;
        }
        AppUtils.ScreenSize size1 = utils.getScreenSize(requireContext());
        Integer barChartHeight;
        if (size1 != null) {
            // A quarter of the screen height, using integer division: 2340 px gives 585.
            barChartHeight = (size1.getHeight() / 4);
        } else {
            barChartHeight = null;
        }
        // Throws if the screen size was unavailable, since the chart cannot be sized without it.
        kotlin.jvm.internal.Intrinsics.checkNotNull(barChartHeight);
        // The chart fills the parent's width and takes the computed quarter height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                barChartHeight);
        BarChart barChart = (BarChart) findViewCached(AppIds.barChart);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(barChart,
                "barChart");
        barChart.setLayoutParams(params);
        RecyclerView mRecyclerView = (RecyclerView) findViewCached(AppIds.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Uses the context stored in onAttach, which runs before onViewCreated.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        RecyclerView recyclerView = (RecyclerView) findViewCached(AppIds.recyclerView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recyclerView,
                "recyclerView");
        recyclerView.setLayoutManager(layoutManager);
        // loadData runs before either observer is registered. Both observers are tied to getViewLifecycleOwner(), and
        // each later emission rebuilds their state.
        getViewModel().loadData();
        // Both observers are tied to the view's lifecycle, so they stop when this view is
        // destroyed and are added again when it is recreated.
        getViewModel().getCategoryList().observe(getViewLifecycleOwner(),
                new Observer<List<CategoryModel>>() {
                    @Override
                    public final void onChanged(List<CategoryModel> categories) {
                        // A new list drops the previous categories and their totals; the range
                        // observer adds the amounts again on its next emission.
                        listOfCategoryWithExpense = new ArrayList<>();
                        int index = 0;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(categories,
                                "it");
                        for (CategoryModel item : categories) {
                            final int itemIndex = index++;
                            // index goes negative only after Integer.MAX_VALUE items have been
                            // counted; throwIndexOverflow then throws instead of storing a
                            // negative position.
                            if (itemIndex < 0) {
                                kotlin.collections.CollectionsKt.throwIndexOverflow();
                                throw null;
                            }

                            CategoryWithExpense catExpense = new CategoryWithExpense();
                            catExpense.setIcon(item.getIcon());
                            catExpense.setName(item.getName());
                            listOfCategoryWithExpense.add(catExpense);
                            // Links the category id to the position just added, which the range
                            // observer uses to place each expense.
                            categoryIndexMap.put(item.getId(),
                                    itemIndex);
                        }
                    }
                });
        configureChart();
        // Copied into a final local so the anonymous observer below can capture it.
        final Float cardWidth1 = cardWidth;
        this.getViewModel().getExpenseRange().observe(getViewLifecycleOwner(),
                new Observer<ExpenseRange>() {
                    @Override
                    public final void onChanged(ExpenseRange range) {
                        Context requireContext = requireContext();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext,
                                "requireContext()");
                        String currencySymbol = AppUtils.INSTANCE.getCurrencySymbol(requireContext);

                        ((BarChart) findViewCached(AppIds.barChart)).clear();
                        // The selected button picks the label format, the step unit and what the
                        // amount view shows: the total for a day, or an average for a week, month
                        // or year.
                        switch (range.getSelectedButtonId()) {
                            case R.id.dailyRangeBtn: {
                                double sum = OverviewFragment.this
                                        .buildBarChart(range,
                                                "MMM dd",
                                                Calendar.DAY_OF_MONTH);

                                String sumStr = AppUtils.INSTANCE.format2(
                                        sum,
                                        "");
                                ((CustomViewWithTwoTextView) findViewCached(AppIds.countView)).setInfo(String.valueOf(range.getExpenses().size()));
                                ((CustomViewWithTwoTextView) findViewCached(AppIds.amountView)).setInfo(sumStr + " " + currencySymbol);
                            }
                            break;
                            case R.id.weeklyRangeBtn: {
                                double sum = OverviewFragment.this
                                        .buildBarChart(range,
                                                "MMM dd",
                                                Calendar.DAY_OF_MONTH);
                                // A week always divides by 7, whatever part of it has passed.
                                // Example: 350 gives 50.
                                double avg =  sum / 7;
                                String avgStr = AppUtils.INSTANCE.format2(
                                        avg,
                                        "");
                                ((CustomViewWithTwoTextView) findViewCached(AppIds.countView)).setInfo(String.valueOf(range.getExpenses().size()));
                                ((CustomViewWithTwoTextView) findViewCached(AppIds.amountView)).setInfo(avgStr + " " + currencySymbol);
                            }
                            break;

                            case R.id.monthlyRangeBtn: {
                                double sum = OverviewFragment.this
                                        .buildBarChart(range,
                                                "MMM dd",
                                                Calendar.DAY_OF_MONTH);
                                long currentDate = DateUtils.INSTANCE.getCurrentDate();
                                int diffDays;
                                // While the month is still running, days are counted only up to
                                // today, so days not yet reached do not lower the average.
                                if (currentDate < range.getEndTime()) {
                                    diffDays = DateUtils.INSTANCE.getDateDifference(range.getStartTime(),
                                            currentDate);
                                } else {
                                    diffDays = DateUtils.INSTANCE.getDateDifference(range.getStartTime(),
                                            range.getEndTime());
                                }
                                // Adds one so the start day itself counts. Example: a difference
                                // of 9 becomes 10, and a sum of 200 gives an average of 20.
                                diffDays += 1;
                                double avg =  sum / diffDays;
                                String avgStr = AppUtils.INSTANCE.format2(
                                        avg,
                                        "");
                                ((CustomViewWithTwoTextView) findViewCached(AppIds.countView)).setInfo(String.valueOf(range.getExpenses().size()));
                                ((CustomViewWithTwoTextView) findViewCached(AppIds.amountView)).setInfo(avgStr + " " + currencySymbol);
                            }

                            break;
                            case R.id.yearlyRangeBtn: {
                                // The year uses month labels and month steps, so the chart has one
                                // bar per month with no leading padding bar.
                                double sum = OverviewFragment.this
                                        .buildBarChart(range,
                                                "MMM",
                                                Calendar.MONTH);

                                // The divisor counts months from the start to today, or to the end,
                                // as the monthly branch counts days, plus one.
                                long currentDate = DateUtils.INSTANCE.getCurrentDate();
                                int diffMonths;
                                if (currentDate < range.getEndTime()) {
                                    diffMonths = DateUtils.INSTANCE.getMonthDifference(range.getStartTime(),
                                            currentDate);
                                } else {
                                    diffMonths = DateUtils.INSTANCE.getMonthDifference(range.getStartTime(),
                                            range.getEndTime());
                                }
                                // Adds one so the start month counts. Example: a difference of 2
                                // becomes 3, and a sum of 900 gives an average of 300.
                                diffMonths += 1;
                                double avg =  sum / diffMonths;
                                String avgStr = AppUtils.INSTANCE.format2(
                                        avg,
                                        "");
                                ((CustomViewWithTwoTextView) findViewCached(AppIds.countView)).setInfo(String.valueOf(range.getExpenses().size()));
                                ((CustomViewWithTwoTextView) findViewCached(AppIds.amountView)).setInfo(avgStr + " " + currencySymbol);
                            }
                            break;

                        }
                        // Unlike the sum from buildBarChart, this total includes only expenses
                        // whose category id is in categoryIndexMap.
                        double totalSum = 0;
                        // The category objects persist between range emissions, so their totals
                        // are zeroed before the new expenses are added.
                        for (CategoryWithExpense category : listOfCategoryWithExpense) {
                            category.setTotalExpense(0.0);
                        }
                        for (CategoryExpense expense: range.getExpenses()) {
                            Integer index = categoryIndexMap.get(expense.getCategoryId());
                            // Expenses whose category is unknown are skipped here but still appear
                            // in the chart and in the count.
                            if (index != null) {
                                CategoryWithExpense category = listOfCategoryWithExpense.get(index);
                                category.setTotalExpense(category.getTotalExpense() + expense.getTotalAmount());
                                totalSum += expense.getTotalAmount();
                            }
                        }

                        // Categories with the highest total come first
                        List<CategoryWithExpense> sortedCategories = kotlin.collections.CollectionsKt.sortedWith(listOfCategoryWithExpense,
                                new Comparator<CategoryWithExpense>() {
                                    @Override
                                    public final int compare(CategoryWithExpense o1,
                                                             CategoryWithExpense o2) {
                                        // Passing o2 before o1 reverses the natural order, so the
                                        // list runs from the highest total down. Because
                                        // sortedWith is stable, equal totals keep the category
                                        // order.
                                        return kotlin.comparisons.ComparisonsKt.compareValues(o2.getTotalExpense(),
                                                o1.getTotalExpense());
                                    }
                                });
                        // Throws if the card width could not be computed from the screen size.
                        kotlin.jvm.internal.Intrinsics.checkNotNull(cardWidth1);
                        // Truncates toward zero: 930.6 becomes 930.
                        int cardWidthValue = (int) (cardWidth1.floatValue());
                        // A new adapter is built on each emission from the sorted copy, so
                        // listOfCategoryWithExpense keeps its order for the index lookups above.
                        CategoryExpenseAdapter adapter = new CategoryExpenseAdapter(sortedCategories,
                                totalSum,
                                cardWidthValue,
                                currencySymbol);
                        RecyclerView recyclerView = (RecyclerView) findViewCached(AppIds.recyclerView);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recyclerView,
                                "recyclerView");
                        recyclerView.setAdapter(adapter);


                    }
                });
    }

    /**
     * The first call triggers ViewModelInjector; later calls return the same instance.
     */
    private final ExpenseViewModel getViewModel() {
        return (ExpenseViewModel) viewModel.getValue();
    }

    /**
     * Empties the cache after the view is destroyed, so views from the destroyed hierarchy are not
     * reused once the view is created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Does nothing when findViewCached was never called and the cache was not created.
     */
    @Override
    public void clearViewCache() {
        HashMap<Integer, View> viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the view for id under getView() and caches it. When getView() is null it returns null and
     * caches nothing. An id that is not found is stored as null, so it is looked up again on every
     * call.
     */
    public View findViewCached(int id) {
        // Creates the cache on first use, since the field starts as null.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            // getView() is null before onCreateView returns and after the view is destroyed, so
            // callers then get null.
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // Stores the result even when findViewById returned null.
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Resolves the view model from Koin when the lazy delegate is first read.
     */
    public static final class ViewModelInjector extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        /**
         * The fragment, used as the ComponentCallbacks from which the Koin instance is obtained.
         */
        final ComponentCallbacks callbacks;
        final org.koin.core.qualifier.Qualifier qualifier;
        final kotlin.jvm.functions.Function0 parameters;

        public ViewModelInjector(ComponentCallbacks callbacks, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
            // An arity of 0 matches Function0, which takes no arguments.
            super(0);
            this.callbacks = callbacks;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }

        @Override
        public final Object invoke() {
            // Looks up ExpenseViewModel by its Kotlin class in the root scope of the Koin instance
            // reached through callbacks, passing on the stored qualifier and parameters.
            return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(callbacks).getScopeRegistry().getRootScope().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ExpenseViewModel.class), qualifier, parameters);
        }
    }

}
