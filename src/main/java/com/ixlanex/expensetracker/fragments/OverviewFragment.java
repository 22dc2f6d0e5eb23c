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

import androidx.lifecycle.t;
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
public final class OverviewFragment extends BaseFragment implements g.c.a.a.h.d {
    private final kotlin.g_2 viewModel = kotlin.i_2.a(kotlin.l_2.SYNCHRONIZED, new ViewModelInjector(this, null, null));
    private View mView;
    private ArrayList<CategoryWithExpense> listOfCategoryWithExpense;
    private Map<Integer, Integer> categoryIndexMap = new HashMap<>();
    private final RectF chartBounds = new RectF();
    private Context context;
    private HashMap<Integer, View> viewCache;

    private final double buildBarChart(ExpenseRange item,
                                       String xValFormat,
                                       int field) {
        // The end label is the stop condition for the loop below. Stepping by field from the start
        // must reach a date whose xValFormat label equals it, so the start must not come after the
        // end at that granularity.
        String endDate = DateUtils.INSTANCE.formatDate(item.getEndTime(), xValFormat);
        Calendar cal = Calendar.getInstance();
        kotlin.z.d.k_2.d(cal, "cal");
        cal.setTimeInMillis(item.getStartTime());
        ArrayList<String> strings = new ArrayList<>();
        List<g.c.a.a.d.c> barEntry = new ArrayList<>();
        int index = 0;
        // For every field except MONTH, one extra slot for the unit before the start is put at
        // index 0. It is labelled and always stays at zero. For a daily range of Mar 03 to Mar 05
        // this gives the labels Mar 02, Mar 03, Mar 04 and Mar 05 at indexes 0 to 3.
        if (field != Calendar.MONTH) {
            cal.add(field, -1);
            strings.add(DateUtils.INSTANCE.formatDate(cal.getTimeInMillis(),
                    xValFormat));
            barEntry.add(new g.c.a.a.d.c(0,
                    0.0f));
            index++;
        }
        // The leading slot moved cal back by one unit, so the loop restarts from the range start.
        cal.setTimeInMillis(item.getStartTime());
        // Adds one zero slot per unit, up to and including the slot whose label equals endDate.
        // Slots are matched by label text, not by timestamp.
        while (true) {
            String dateLabel = DateUtils.INSTANCE.formatDate(cal.getTimeInMillis(),
                    xValFormat);
            strings.add(dateLabel);
            barEntry.add(new g.c.a.a.d.c(index,
                    0.0f));
            index++;
            if (kotlin.z.d.k_2.a(dateLabel,
                    endDate)) {
                break;
            }
            cal.add(field, 1);

        }
        DateAxisFormatter formatter = new DateAxisFormatter(strings);
        BarChart barChart = (BarChart) findViewCached(AppIds.barChart);
        kotlin.z.d.k_2.d(barChart,
                "barChart");
        g.c.a.a.c.a xAxis = barChart.getXAxis();
        kotlin.z.d.k_2.d(xAxis,
                "barChart.xAxis");
        xAxis.I(formatter);
        BarMarkerView marker = new BarMarkerView(V1(),
                formatter);
        marker.setChartView((BarChart) findViewCached(AppIds.barChart));
        BarChart barChart2 = (BarChart) findViewCached(AppIds.barChart);
        kotlin.z.d.k_2.d(barChart2,
                "barChart");
        barChart2.setMarker(marker);
        // Every expense counts toward the returned sum. An expense whose formatted date is not
        // among the labels (pos is -1) only adds no height to any slot.
        double sum = 0;
        for (CategoryExpense expense : item.getExpenses()) {
            sum += expense.getTotalAmount();
            // indexOf takes the first matching label. With a format that repeats, such as "MMM"
            // over more than twelve months, later dates fold into the earliest slot.
            int pos = strings.indexOf(DateUtils.INSTANCE.formatDate(expense.getDatetime(),
                    xValFormat));
            if (pos >= 0) {
                g.c.a.a.d.c oldRecord = barEntry.get(pos);
                oldRecord.e(oldRecord.c() + (float) expense.getTotalAmount());
            }
        }
        g.c.a.a.d.b dataSet = new g.c.a.a.d.b(barEntry,
                "");
        dataSet.y0(false);
        g.c.a.a.d.a barData = new g.c.a.a.d.a(dataSet);
        int[] colors = g.c.a.a.k.a.d;
        // Passes a copy instead of the array read from g.c.a.a.k.a.d.
        dataSet.w0(Arrays.copyOf(colors, colors.length));
        BarChart barChart4 = (BarChart) findViewCached(AppIds.barChart);
        kotlin.z.d.k_2.d(barChart4,
                "barChart");
        barChart4.setData(barData);


        return sum;
    }

    private void configureChart() {
        BarChart barChart = (BarChart) findViewCached(AppIds.barChart);
        kotlin.z.d.k_2.d(barChart,
                "barChart");
        g.c.a.a.c.b description = barChart.getDescription();
        kotlin.z.d.k_2.d(description,
                "barChart.description");
        description.g(false);
        ((BarChart) findViewCached(AppIds.barChart)).setPinchZoom(true);
        ((BarChart) findViewCached(AppIds.barChart)).setDrawBarShadow(false);
        ((BarChart) findViewCached(AppIds.barChart)).setDrawGridBackground(false);
        ((BarChart) findViewCached(AppIds.barChart)).setOnChartValueSelectedListener(this);
        ((BarChart) findViewCached(AppIds.barChart)).setDrawValueAboveBar(true);

        BarChart barChart1 = (BarChart) findViewCached(AppIds.barChart);
        kotlin.z.d.k_2.d(barChart1,
                "barChart");
        g.c.a.a.c.i_2 xAxis = barChart1.getXAxis();
        kotlin.z.d.k_2.d(xAxis,
                "xAxis");
        xAxis.M(g.c.a.a.c.i_2.a.BOTTOM);
        xAxis.D(false);
        xAxis.E(1f);
        xAxis.F(7);
        int textColor = androidx.core.content.a.d(V1(),
                R.color.catAccItemTextColor);
        xAxis.h(textColor);
        BarChart barChart2 = (BarChart) findViewCached(AppIds.barChart);
        kotlin.z.d.k_2.d(barChart2,
                "barChart");
        g.c.a.a.c.b leftAxis = barChart2.getAxisLeft();
        kotlin.z.d.k_2.d(leftAxis,
                "barChart.axisLeft");
        leftAxis.h(textColor);
        BarChart barChart3 = (BarChart) findViewCached(AppIds.barChart);
        kotlin.z.d.k_2.d(barChart3,
                "barChart");
        g.c.a.a.c.b rightAxis = barChart3.getAxisRight();
        kotlin.z.d.k_2.d(rightAxis,
                "barChart.axisRight");
        rightAxis.h(textColor);
        BarChart barChart4 = (BarChart) findViewCached(AppIds.barChart);
        kotlin.z.d.k_2.d(barChart4,
                "barChart");
        barChart4.getAxisLeft().D(false);
        ((BarChart) findViewCached(AppIds.barChart)).f(500);
        BarChart barChart5 = (BarChart) findViewCached(AppIds.barChart);
        kotlin.z.d.k_2.d(barChart5,
                "barChart");
        g.c.a.a.c.b legend = barChart5.getLegend();
        kotlin.z.d.k_2.d(legend,
                "barChart.legend");
        legend.g(false);
        ((BarChart) findViewCached(AppIds.barChart)).setFitBars(true);
    }

    /**
     * Keeps the context for the layout manager built in u1.
     */
    @Override
    public void S0(Context context) {
        kotlin.z.d.k_2.e(context,
                "context");
        super.S0(context);
        this.context = context;
    }

    @Override
    public View Z0(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstance) {
        kotlin.z.d.k_2.e(inflater,
                "inflater");
        // attachToRoot is false because the returned view is handed back to the caller instead of
        // being added to container here.
        mView = inflater.inflate(R.layout.fragment_overview,
                container,
                false);
        return mView;
    }

    @Override
    public void m(g.c.a.a.d.j_2 e,
                  g.c.a.a.f.c h) {
        // A null selection is ignored. chartBounds is reused on every call instead of allocating a
        // new RectF.
        if (e == null) {
            return;
        }
        RectF bounds = chartBounds;
        ((BarChart) findViewCached(AppIds.barChart)).X((g.c.a.a.d.c) e,
                bounds);
        g.c.a.a.k.e_2 position = ((BarChart) findViewCached(AppIds.barChart)).H(e,
                g.c.a.a.c.j_2.a.LEFT);
        kotlin.z.d.k_2.d(position,
                "barChart.getPosition(e, AxisDependency.LEFT)");
        g.c.a.a.k.e_2.e(position);
    }

    @Override
    public void r() {
    }

    @Override
    public void u1(View view,
                   Bundle savedInstanceState) {
        kotlin.z.d.k_2.e(view,
                "view");
        super.u1(view,
                savedInstanceState);
        AppUtils utils = AppUtils.INSTANCE;
        Float cardWidth;
        // The card width is the screen width minus the dp_50 dimension. It stays null when no
        // screen size is available, and the expense observer needs it to be non-null.
        AppUtils.ScreenSize size = utils.getScreenSize(T1());
        if (size != null) {
            float width = (float) size.getWidth();
            Context requireContext = V1();
            kotlin.z.d.k_2.d(requireContext,
                    "requireContext()");
            Resources r = requireContext.getResources();
            cardWidth = Float.valueOf(width - r.getDimension(R.dimen.dp_50));
        } else {
            cardWidth = null;
        }
        AppUtils.ScreenSize size1 = utils.getScreenSize(V1());
        Integer barChartHeight;
        if (size1 != null) {
            // The chart takes a quarter of the screen height, for example 480 px on a 1920 px
            // screen.
            barChartHeight = (size1.getHeight() / 4);
        } else {
            barChartHeight = null;
        }
        kotlin.z.d.k_2.c(barChartHeight);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                barChartHeight);
        BarChart barChart = (BarChart) findViewCached(AppIds.barChart);
        kotlin.z.d.k_2.d(barChart,
                "barChart");
        barChart.setLayoutParams(params);
        RecyclerView mRecyclerView = (RecyclerView) findViewCached(AppIds.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        RecyclerView recyclerView = (RecyclerView) findViewCached(AppIds.recyclerView);
        kotlin.z.d.k_2.d(recyclerView,
                "recyclerView");
        recyclerView.setLayoutManager(mLayoutManager);
        // loadData runs before either observer is registered. Both observers are tied to A0(), and
        // each later emission rebuilds their state.
        getViewModel().loadData();
        getViewModel().getCategoryList().h(A0(),
                new t<List<CategoryModel>>() {
                    @Override
                    public final void a(List<CategoryModel> it) {
                        // Rebuilds the category rows in list order. categoryIndexMap maps each
                        // category id to its row in listOfCategoryWithExpense. The map is only
                        // added to, never cleared.
                        listOfCategoryWithExpense = new ArrayList<>();
                        int index = 0;
                        kotlin.z.d.k_2.d(it,
                                "it");
                        for (Object element : it) {
                            final int itemIndex = index++;
                            // itemIndex can only go negative through int overflow. That branch
                            // always ends by throwing.
                            if (itemIndex < 0) {
                                kotlin.v.j_2.m();
                                throw null;
                            }
                            CategoryModel item = (CategoryModel) element;

                            CategoryWithExpense catExpense = new CategoryWithExpense();
                            catExpense.setIcon(item.getIcon());
                            catExpense.setName(item.getName());
                            listOfCategoryWithExpense.add(catExpense);
                            categoryIndexMap.put(item.getId(),
                                    itemIndex);
                        }
                    }
                });
        // The chart is configured once, before any data arrives from the expense range observer.
        configureChart();
        // The observer captures this copy of cardWidth.
        final Float cardWidth1 = cardWidth;
        this.getViewModel().getExpenseRange().h(A0(),
                new t<ExpenseRange>() {
                    @Override
                    public final void a(ExpenseRange it) {
                        AppUtils app = AppUtils.INSTANCE;
                        Context requireContext = V1();
                        kotlin.z.d.k_2.d(requireContext,
                                "requireContext()");
                        String currencySymbol = app.getCurrencySymbol(requireContext);

                        ((BarChart) findViewCached(AppIds.barChart)).i();
                        switch (it.getSelectedButtonId()) {
                            // The daily button shows the plain total. The other buttons show an
                            // average.
                            case R.id.dailyRangeBtn: {
                                double sum = OverviewFragment.this
                                        .buildBarChart(it,
                                                "MMM dd",
                                                Calendar.DAY_OF_MONTH);

                                String sumStr = AppUtils.formatAmount$default(app,
                                        sum,
                                        null,
                                        2,
                                        null);
                                ((CustomViewWithTwoTextView) findViewCached(AppIds.countView)).setInfo(String.valueOf(it.getExpenses().size()));
                                ((CustomViewWithTwoTextView) findViewCached(AppIds.amountView)).setInfo(sumStr + " " + currencySymbol);
                            }
                            break;
                            case R.id.weeklyRangeBtn: {
                                double sum = OverviewFragment.this
                                        .buildBarChart(it,
                                                "MMM dd",
                                                Calendar.DAY_OF_MONTH);
                                // The weekly average always divides by 7, however many days of the
                                // week have passed. For example, 140 gives 20.00.
                                double avg =  sum / 7;
                                String sumStr = AppUtils.formatAmount$default(app,
                                        avg,
                                        null,
                                        2,
                                        null);
                                ((CustomViewWithTwoTextView) findViewCached(AppIds.countView)).setInfo(String.valueOf(it.getExpenses().size()));
                                ((CustomViewWithTwoTextView) findViewCached(AppIds.amountView)).setInfo(sumStr + " " + currencySymbol);
                            }
                            break;

                            case R.id.monthlyRangeBtn: {
                                double sum = OverviewFragment.this
                                        .buildBarChart(it,
                                                "MMM dd",
                                                Calendar.DAY_OF_MONTH);
                                long currentDate = DateUtils.INSTANCE.getCurrentDate();
                                int diffDays;
                                // The divisor counts days from the start to today while the range
                                // is still running, or to the end once it has passed. The +1
                                // counts both ends. For example, a start of Mar 1 and today Mar 10
                                // gives a difference of 9, so 10 days, and a sum of 500 averages
                                // 50.00.
                                if (currentDate < it.getEndTime()) {
                                    diffDays = DateUtils.INSTANCE.getDateDifference(it.getStartTime(),
                                            currentDate);
                                } else {
                                    diffDays = DateUtils.INSTANCE.getDateDifference(it.getStartTime(),
                                            it.getEndTime());
                                }
                                diffDays += 1;
                                double avg =  sum / diffDays;
                                String avgStr = AppUtils.formatAmount$default(app,
                                        avg,
                                        null,
                                        2,
                                        null);
                                ((CustomViewWithTwoTextView) findViewCached(AppIds.countView)).setInfo(String.valueOf(it.getExpenses().size()));
                                ((CustomViewWithTwoTextView) findViewCached(AppIds.amountView)).setInfo(avgStr + " " + currencySymbol);
                            }

                            break;
                            case R.id.yearlyRangeBtn: {
                                // The yearly chart has no leading slot because it uses MONTH, and
                                // it uses one label per month.
                                double sum = OverviewFragment.this
                                        .buildBarChart(it,
                                                "MMM",
                                                Calendar.MONTH);

                                // The divisor comes from the same getDateDifference call as in the
                                // monthly branch, plus one.
                                long currentDate = DateUtils.INSTANCE.getCurrentDate();
                                int diffMonths;
                                if (currentDate < it.getEndTime()) {
                                    diffMonths = DateUtils.INSTANCE.getDateDifference(it.getStartTime(),
                                            currentDate);
                                } else {
                                    diffMonths = DateUtils.INSTANCE.getDateDifference(it.getStartTime(),
                                            it.getEndTime());
                                }
                                diffMonths += 1;
                                double avg =  sum / diffMonths;
                                String avgStr = AppUtils.formatAmount$default(app,
                                        avg,
                                        null,
                                        2,
                                        null);
                                ((CustomViewWithTwoTextView) findViewCached(AppIds.countView)).setInfo(String.valueOf(it.getExpenses().size()));
                                ((CustomViewWithTwoTextView) findViewCached(AppIds.amountView)).setInfo(avgStr + " " + currencySymbol);
                            }
                            break;

                        }
                        // This pass needs listOfCategoryWithExpense to have been filled by the
                        // category observer first. Iterating it while it is still null fails.
                        double totalSum = 0;
                        for (CategoryWithExpense category : listOfCategoryWithExpense) {
                            // Totals are reset on every emission, so ranges never add up across
                            // emissions.
                            category.setTotalExpense(0.0);
                        }
                        for (CategoryExpense expense: it.getExpenses()) {
                            // Expenses whose category id has no row are skipped here. That is why
                            // totalSum can be less than the chart sum.
                            Integer index = categoryIndexMap.get(expense.getCategoryId());
                            if (index != null) {
                                CategoryWithExpense category = listOfCategoryWithExpense.get(index);
                                category.setTotalExpense(category.getTotalExpense() + expense.getTotalAmount());
                                totalSum += expense.getTotalAmount();
                            }
                        }

                        // Categories with the highest total come first
                        List<CategoryWithExpense> list = kotlin.v.j_2.F(listOfCategoryWithExpense,
                                new Comparator<CategoryWithExpense>() {
                                    @Override
                                    public final int compare(CategoryWithExpense o1,
                                                             CategoryWithExpense o2) {
                                        return kotlin.w.a.a(o2.getTotalExpense(),
                                                o1.getTotalExpense());
                                    }
                                });
                        kotlin.z.d.k_2.c(cardWidth1);
                        // The width is truncated toward zero to whole pixels.
                        int cardWidthValue = (int) (cardWidth1.floatValue());
                        // totalSum is the grand total over the listed categories only. It goes to
                        // the adapter together with the rows sorted by descending total.
                        CategoryExpenseAdapter adapter = new CategoryExpenseAdapter(list,
                                totalSum,
                                cardWidthValue,
                                currencySymbol);
                        RecyclerView recyclerView = (RecyclerView) findViewCached(AppIds.recyclerView);
                        kotlin.z.d.k_2.d(recyclerView,
                                "recyclerView");
                        recyclerView.setAdapter(adapter);


                    }
                });
    }

    private final ExpenseViewModel getViewModel() {
        return (ExpenseViewModel) viewModel.getValue();
    }

    @Override
    public void c1() {
        super.c1();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap<Integer, View> viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the view for id under z0() and caches it. When z0() is null it returns null and
     * caches nothing. An id that is not found is stored as null, so it is looked up again on every
     * call.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = z0();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Resolves the view model from Koin when the lazy delegate is first read.
     */
    public static final class ViewModelInjector extends kotlin.z.d.l_2 implements kotlin.z.c.a {
        final ComponentCallbacks callbacks;
        final l.a.c.j.a qualifier;
        final kotlin.z.c.a parameters;

        public ViewModelInjector(ComponentCallbacks callbacks, l.a.c.j.a qualifier, kotlin.z.c.a parameters) {
            super(0);
            this.callbacks = callbacks;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }

        /**
         * Called by the lazy holder of viewModel to get the ExpenseViewModel from the callbacks'
         * Koin scope, using the stored qualifier and parameters.
         */
        @Override
        public final Object b() {
            ComponentCallbacks componentCallbacks = callbacks;
            l.a.c.j.a viewModelQualifier = qualifier;
            kotlin.z.c.a viewModelParameters = parameters;
            return l.a.a.a.a.a.a(componentCallbacks).c().i().g(kotlin.z.d.t.b(ExpenseViewModel.class), viewModelQualifier, viewModelParameters);
        }
    }

}
