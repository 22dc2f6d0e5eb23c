/*
 * Robolectric tests for the overview tab of MainActivity. setUp stores a guest user, waits until
 * categories exist and sets today to noon. Each test inserts expenses and calls show to open the
 * tab with a period button. It then waits until the Koin ExpenseViewModel range reports that
 * button and the expected expense count. The assertions read the count and amount cards, the
 * BarChart bars, axis labels and marker, and the category rows of the RecyclerView inside the
 * OverviewFragment child fragment.
 */
package com.ixlanex.expensetracker.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.TestApp;
import com.ixlanex.expensetracker.activities.main.MainActivity;
import com.ixlanex.expensetracker.databaseutils.AppDatabase;
import com.ixlanex.expensetracker.databaseutils.AppDatabases;
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;
import com.ixlanex.expensetracker.databaseutils.models.ExpenseModel;
import com.ixlanex.expensetracker.helpers.AppUtils;
import com.ixlanex.expensetracker.helpers.Preferences;
import com.ixlanex.expensetracker.viewmodel.ExpenseViewModel;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The 1000dp height qualifier gives a tall screen. rows().getChildAt only reaches rows the
 * RecyclerView has laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OverviewFragmentTest {
    private MainActivity activity;
    private AppDatabase db;
    private List<CategoryModel> categories;
    /**
     * Set to noon in setUp, so inserts dated today, or one day earlier, stay inside their calendar
     * day.
     */
    private final Calendar today = Calendar.getInstance();

    @Before
    public void setUp() throws Exception {
        // KEY_USER is set to "guest" before the activity is built.
        Preferences.Companion.getInstance(RuntimeEnvironment.getApplication()).putString("KEY_USER", "guest");
        db = AppDatabases.appDatabase(RuntimeEnvironment.getApplication());
        // The assignment inside the lambda keeps the last queried list in the categories field.
        // The loop ends once that list is non-empty.
        TestApp.waitFor(() -> !(categories = db.categoryDao().getAll().subscribeOn(Schedulers.io()).blockingGet()).isEmpty());
        today.set(Calendar.HOUR_OF_DAY, 12);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    /**
     * Every expense uses account 1. The category id is not checked here, which lets a test insert
     * an id with no category.
     */
    private void insert(int categoryId, double amount, Calendar when) {
        ExpenseModel e = new ExpenseModel();
        e.setCategoryId(categoryId);
        e.setAccountId(1);
        e.setAmount(amount);
        e.setDatetime(when.getTimeInMillis());
        // blockingAwait makes the insert finish before the caller goes on to show the screen.
        Completable.fromAction(() -> db.expenseDao().insert(e)).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /** Starts the main screen on the overview tab with the given period button, moved by previous clicks. */
    private void show(int button, int previous, int expenses) throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.overview_tab);
        activity.findViewById(button).performClick();
        // Each click on the previous button moves the selected period back one step before the
        // wait.
        for (int i = 0; i < previous; i++) activity.findViewById(R.id.previousDateBtn).performClick();
        awaitExpenses(button, expenses);
    }

    private void awaitExpenses(int button, int expenses) throws Exception {
        TestApp.waitFor(() -> {
            // The range value is null until the view model first emits, so it is checked before
            // use.
            ExpenseViewModel.ExpenseRange r = KoinJavaComponent.get(ExpenseViewModel.class).getExpenseRange().getValue();
            return r != null && r.getSelectedButtonId() == button && r.getExpenses().size() == expenses;
        });
        // Idling for 100 ms runs main-thread work posted with short delays, so views show the new
        // range before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String info(int id) {
        // Each info card is a ViewGroup whose second child holds the value text.
        return ((TextView) ((ViewGroup) overview().findViewById(id)).getChildAt(1)).getText().toString();
    }

    private String money(String amount) {
        // Formats as the amount, a space and the current currency symbol, for example "20 $" with
        // the default currency.
        return amount + " " + AppUtils.INSTANCE.getCurrencySymbol(activity);
    }

    private BarChart chart() {
        return overview().findViewById(R.id.barChart);
    }

    private List<? extends Entry> bars() {
        // Only the first data set of the chart is read.
        return chart().getData().getDataSetByIndex(0).getValues();
    }

    private static String format(String pattern, Calendar c) {
        // Uses the default locale, so expected labels match the app's formatting on the same
        // machine.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(c.getTime());
    }

    private String row(int index, int id) {
        return ((TextView) rows().getChildAt(index).findViewById(id)).getText().toString();
    }

    private int barWidth(int index) {
        // The bar length is the width in the row's layout params, in pixels.
        return rows().getChildAt(index).findViewById(R.id.expenseBar).getLayoutParams().width;
    }

    private RecyclerView rows() {
        return overview().findViewById(R.id.recyclerView);
    }

    private View overview() {
        // The overview is a child of the fragment in contentContainer, not a direct activity
        // fragment. The helper throws AssertionError if it is not attached yet.
        for (Fragment f : activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer).getChildFragmentManager().getFragments()) {
            if (f instanceof OverviewFragment) return f.getView();
        }
        throw new AssertionError("no overview");
    }

    @Test
    public void dailyRangeShowsSumCountBarsAndCategoryRowsByTotal() throws Exception {
        CategoryModel first = categories.get(0), second = categories.get(1);
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        insert(first.getId(), 5, today);
        insert(second.getId(), 15, today);
        // Category 9999 matches no category, so this expense is left out of the range. show waits
        // for 2 expenses and the sum is 5 + 15 = 20.
        insert(9999, 50, today);
        insert(first.getId(), 100, yesterday);
        show(R.id.dailyRangeBtn, 0, 2);

        assertEquals("2", info(R.id.countView));
        assertEquals(money("20"), info(R.id.amountView));
        // The daily range has two bars, yesterday at x 0 and today at x 1. Yesterday's 100 is
        // outside the range, so its bar stays 0.
        assertEquals(2, bars().size());
        assertEquals(0f, bars().get(0).getY(), 0f);
        assertEquals(20f, bars().get(1).getY(), 0f);
        assertEquals(format("MMM dd", yesterday), chart().getXAxis().getValueFormatter().getAxisLabel(0f, chart().getXAxis()));
        // Highlighting x 1 fills the marker with today's label and its sum.
        chart().highlightValue(1f, 0);
        assertEquals(format("MMM dd", today) + ": 20", ((TextView) chart().getMarker().findViewById(R.id.markerText)).getText().toString());

        assertEquals(second.getName(), row(0, R.id.expenseName));
        assertEquals(money("15"), row(0, R.id.expenseTotal));
        assertEquals(first.getName(), row(1, R.id.expenseName));
        assertEquals(money("5"), row(1, R.id.expenseTotal));
        // The adapter holds one row per category, including categories with no spending.
        assertEquals(categories.size(), rows().getAdapter().getItemCount());
        // The expected card width is the screen width minus 50dp. Bars scale by share of the
        // total: 15/20 gives 3/4 and 5/20 gives 1/4, with 1 px allowed for integer rounding.
        int cardWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels - activity.getResources().getDimension(R.dimen.dp_50));
        assertEquals(cardWidth * 3 / 4, barWidth(0), 1);
        assertEquals(cardWidth / 4, barWidth(1), 1);

        // The new 12.5 lifts the first category to 17.5, above 15, so it moves to row 0. The count
        // becomes 3 and the sum 32.5.
        insert(first.getId(), 12.5, today);
        awaitExpenses(R.id.dailyRangeBtn, 3);
        assertEquals("3", info(R.id.countView));
        assertEquals(money("32.5"), info(R.id.amountView));
        assertEquals(first.getName(), row(0, R.id.expenseName));
        assertEquals(money("17.5"), row(0, R.id.expenseTotal));
    }

    @Test
    public void weeklyRangeShowsTheAverageOverSevenDays() throws Exception {
        // 140 over seven days gives the average of 20 shown in the amount card, and the chart has
        // 8 bars.
        insert(categories.get(0).getId(), 140, today);
        show(R.id.weeklyRangeBtn, 0, 1);
        assertEquals("1", info(R.id.countView));
        assertEquals(money("20"), info(R.id.amountView));
        assertEquals(8, bars().size());
    }

    @Test
    public void monthlyRangeAveragesOverTheDaysToTodayOrToTheEnd() throws Exception {
        Calendar lastMonth = (Calendar) today.clone();
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        // The amount is 2.5 times today's day of month, so averaging over the days so far gives
        // 2.5. On day 12 the amount is 30.
        insert(categories.get(0).getId(), 2.5 * today.get(Calendar.DAY_OF_MONTH), today);
        // Last month's expense is 2.5 times that month's length, so the full-month average is also
        // 2.5.
        insert(categories.get(0).getId(), 2.5 * lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH), lastMonth);
        show(R.id.monthlyRangeBtn, 0, 1);
        assertEquals(money("2.5"), info(R.id.amountView));
        // The month range has one bar per day of the month plus one.
        assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH) + 1, bars().size());

        activity.findViewById(R.id.previousDateBtn).performClick();
        // The wait ends when the range's first expense carries last month's timestamp, which shows
        // the previous click took effect.
        TestApp.waitFor(() -> KoinJavaComponent.get(ExpenseViewModel.class).getExpenseRange().getValue().getExpenses().get(0).getDatetime() == lastMonth.getTimeInMillis());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(money("2.5"), info(R.id.amountView));
    }

    @Test
    public void yearlyRangeHasOneBarPerMonth() throws Exception {
        insert(categories.get(0).getId(), 30, today);
        show(R.id.yearlyRangeBtn, 0, 1);
        assertEquals(12, bars().size());
        // Bars are indexed by zero-based month, so today's month holds the 30.
        assertEquals(30f, bars().get(today.get(Calendar.MONTH)).getY(), 0f);
        // The average is per month so far this year.
        assertEquals(money(AppUtils.INSTANCE.format2(30.0 / (today.get(Calendar.MONTH) + 1), "")), info(R.id.amountView));
        Calendar january = (Calendar) today.clone();
        january.set(Calendar.MONTH, Calendar.JANUARY);
        // The first axis label is the short name of January.
        assertEquals(format("MMM", january), chart().getXAxis().getValueFormatter().getAxisLabel(0f, chart().getXAxis()));
    }
}
