/*
 * Tests the home screen through MainScreen's helpers: the pie chart of expenses per category for
 * the current range, stepping the range back, adding expenses through AddExpenseFragment, and the
 * category limit before pro is unlocked. Expenses are written to the database before start(). The
 * tests then wait on view visibility, chart data or HomeFragment's categoryCount field, since
 * these are filled in after the screen starts. One test replaces the Arch task executor so that
 * disk-IO tasks never run.
 */
package com.ixlanex.expensetracker.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.TestApp;
import com.ixlanex.expensetracker.activities.ApplicationObject;
import com.ixlanex.expensetracker.activities.navigation.Navigator;
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;
import com.ixlanex.expensetracker.databaseutils.models.ExpenseModel;
import com.ixlanex.expensetracker.helpers.AppUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends MainScreen {
    /**
     * Milliseconds in 24 hours, used to place an expense two days before now.
     */
    static final long DAY = 86_400_000L;

    /**
     * Inserts an expense on account 1 with the given category, amount and time.
     */
    void expense(int categoryId, double amount, long time) {
        ExpenseModel e = new ExpenseModel();
        e.setCategoryId(categoryId);
        e.setAccountId(1);
        e.setAmount(amount);
        e.setDatetime(time);
        bg(() -> { db.expenseDao().insert(e); return 0; });
    }

    /**
     * Returns the chart once exactly one of the chart and the no-data container is visible. The ^
     * is exclusive or, so the screen has settled on showing either data or none.
     */
    PieChart startHome() throws Exception {
        start();
        PieChart chart = activity.findViewById(R.id.chartView);
        TestApp.waitFor(() -> chart.getVisibility() == View.VISIBLE
                ^ activity.findViewById(R.id.nodatacontainer).getVisibility() == View.VISIBLE);
        return chart;
    }

    /**
     * HomeFragment is the first child of the MainFragment in contentContainer. The wait makes sure
     * it exists and has a view before it is cast and returned.
     */
    HomeFragment home() throws Exception {
        FragmentManager fm = ((MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer)).getChildFragmentManager();
        TestApp.waitFor(() -> !fm.getFragments().isEmpty() && fm.getFragments().get(0).getView() != null);
        return (HomeFragment) fm.getFragments().get(0);
    }

    @Test
    public void chartCountsTheRangeByCategoryAndShowsSliceDetails() throws Exception {
        // Food gets 15 + 5 = 20 and Transport gets 10 in the current range, a total of 30; the 100
        // from two days back falls outside that range.
        long now = System.currentTimeMillis();
        expense(1, 15, now);
        expense(2, 10, now);
        expense(1, 5, now);
        expense(1, 100, now - 2 * DAY);
        PieChart chart = startHome();
        TestApp.waitFor(() -> chart.getData() != null);
        List<PieEntry> entries = chart.getData().getDataSetByIndex(0).getValues();
        assertEquals(2, entries.size());
        assertEquals("Food", entries.get(0).getLabel());
        // Slice values are percentages: 20 / 30 gives 66.67 and 10 / 30 gives 33.33.
        assertEquals(66.67f, entries.get(0).getValue(), 0.001);
        assertEquals(33.33f, entries.get(1).getValue(), 0.001);
        assertEquals(View.GONE, activity.findViewById(R.id.nodatacontainer).getVisibility());
        String symbol = AppUtils.INSTANCE.getCurrencySymbol(activity);
        // The centre text ends with the range total, 30, followed by the currency symbol.
        assertTrue(chart.getCenterText().toString().endsWith("\n30 " + symbol));

        // Highlighting x 1 of data set 0 picks the Transport slice and opens a dialog showing its
        // amount and share.
        chart.highlightValue(1, 0);
        assertEquals(activity.getString(R.string.category) + ":   Transport\n" + activity.getString(R.string.expense)
                + ":   10 " + symbol + "  (33.33%)", dialogMessage());
        assertEquals(1, chart.getHighlighted().length);
        // The dialog's positive button clears the highlight.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(chart.getHighlighted());

        // One step back shows no data. A second step reaches the 100 expense, which as the only
        // slice counts as 100 percent.
        click(R.id.previousDateBtn);
        TestApp.waitFor(() -> activity.findViewById(R.id.nodatacontainer).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chart.getVisibility());
        click(R.id.previousDateBtn);
        TestApp.waitFor(() -> chart.getVisibility() == View.VISIBLE);
        entries = chart.getData().getDataSetByIndex(0).getValues();
        assertEquals(1, entries.size());
        assertEquals(100f, entries.get(0).getValue(), 0.001);
    }

    @Test
    public void addExpenseScreenRefusesBadInputAndSavesWhatTheChartShows() throws Exception {
        PieChart chart = startHome();
        // With no expenses, the no-data view is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodatacontainer).getVisibility());
        click(R.id.fab);
        FragmentManager fm = activity.getSupportFragmentManager();
        AddExpenseFragment add = shown(fm, AddExpenseFragment.class);
        View form = add.requireView();
        // An empty amount is rejected first; once an amount is typed, the missing category is
        // rejected next.
        click(form, R.id.saveExpenseBtn);
        assertEquals(activity.getString(R.string.enter_a_valid_amount), ShadowToast.getTextOfLatestToast());
        type(form, R.id.expenseAmountEdt, "12.5");
        click(form, R.id.saveExpenseBtn);
        assertEquals(activity.getString(R.string.select_a_category), ShadowToast.getTextOfLatestToast());

        click(form, R.id.expenseCategoryTv);
        CategoryPickerFragment picker = shown(add.getChildFragmentManager(), CategoryPickerFragment.class);
        // Picker row 1 is Transport, which is saved as category id 2.
        clickRow(picker.requireView().findViewById(R.id.categoryrecyclearView), 1);
        assertEquals("Transport", text(form, R.id.expenseCategoryTv));
        Spinner accounts = form.findViewById(R.id.expenseAccountSpinner);
        TestApp.waitFor(() -> accounts.getCount() == 3);
        // Spinner index 1 is the second account, which is saved as account id 2.
        accounts.setSelection(1);
        click(form, R.id.saveExpenseBtn);
        TestApp.waitFor(() -> chart.getData() != null && chart.getVisibility() == View.VISIBLE);
        assertEquals("Transport", chart.getData().getDataSetByIndex(0).getValues().get(0).getLabel());
        ExpenseModel saved = bg(() -> db.expenseDao().getAllExpenses().blockingGet()).get(0);
        assertEquals(12.5, saved.getAmount(), 0);
        assertEquals(2, saved.getCategoryId());
        assertEquals(2, saved.getAccountId());
        // The saved time is the moment of saving, within a minute of now.
        assertTrue(System.currentTimeMillis() - saved.getDatetime() < 60_000);

        // A tap on a category in the strip opens the screen with that category chosen.
        clickRow(activity.findViewById(R.id.recyclerView), 0);
        AddExpenseFragment add2 = shown(fm, AddExpenseFragment.class);
        // Tapping the strip row opens a new AddExpenseFragment instance rather than reusing the
        // earlier one.
        assertNotSame(add, add2);
        assertEquals("Food", text(add2.requireView(), R.id.expenseCategoryTv));
        click(add2.requireView(), R.id.expenseCategoryTv);
        RecyclerView grid = shown(add2.getChildFragmentManager(), CategoryPickerFragment.class).requireView().findViewById(R.id.categoryrecyclearView);
        // The picker highlights the preselected row 0 and leaves row 1 transparent.
        assertEquals(activity.getColor(R.color.ui_highlight), background(grid, 0));
        assertEquals(Color.TRANSPARENT, background(grid, 1));
        // A negative amount gets the same invalid-amount toast as an empty one.
        type(add2.requireView(), R.id.expenseAmountEdt, "-3");
        click(add2.requireView(), R.id.saveExpenseBtn);
        assertEquals(activity.getString(R.string.enter_a_valid_amount), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addCategoryTappedBeforeTheCountArrivesOpensTheDialog() throws Exception {
        // Room's queries wait, so the count observer has delivered nothing when the tap comes.
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {}
        });
        try {
            start();
            HomeFragment home = home();
            assertNull(field(home, "categoryCount"));
            click(R.id.addCategoryBtn);
            shown(home.getChildFragmentManager(), AddUpdateCategoryFragment.class);
        } finally {
            // Passing null restores ArchTaskExecutor's default executor, so later tests run their
            // queries again.
            ArchTaskExecutor.getInstance().setDelegate(null);
        }
    }

    @Test
    public void twentyFirstCategoryNeedsPremiumAndOneAddedOnHomeTakesExpenses() throws Exception {
        // Fourteen added to the 6 built-in categories gives 20, the count at which the add buttons
        // show the premium message.
        for (int i = 0; i < 14; i++) {
            CategoryModel c = new CategoryModel("C" + i, "ic_gift", 0);
            bg(() -> { db.categoryDao().insert(c); return 0; });
        }
        startHome();
        HomeFragment home = home();
        TestApp.waitFor(() -> Integer.valueOf(20).equals(field(home, "categoryCount")));
        click(R.id.addCategoryBtn);
        String premium = activity.getString(R.string.you_need_to_be_premium_user_to_add_more_categories);
        // At 20 categories, the add button on home shows the premium dialog instead of the form.
        assertEquals(premium, dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        CategoryFragment categories = open(Navigator.CATEGORIES);
        TestApp.waitFor(() -> Integer.valueOf(20).equals(field(categories, "categoryCount")));
        click(R.id.add_category);
        assertEquals(premium, dialogMessage());
        // The categories screen shows the same dialog and opens no add form.
        assertNull(categories.getChildFragmentManager().findFragmentByTag(AddUpdateCategoryFragment.class.getName()));

        ((ApplicationObject) activity.getApplication()).setProUnlocked(true);
        // After pro is unlocked, the reopened home screen allows a 21st category.
        open(Navigator.HOME);
        HomeFragment home2 = home();
        RecyclerView strip = home2.requireView().findViewById(R.id.recyclerView);
        TestApp.waitFor(() -> Integer.valueOf(20).equals(field(home2, "categoryCount")) && strip.getAdapter().getItemCount() == 20);
        click(R.id.addCategoryBtn);
        View form = shown(home2.getChildFragmentManager(), AddUpdateCategoryFragment.class).requireView();
        type(form, R.id.nameEdtxt, "Pets");
        // Icon cell 9 of the icon grid.
        clickRow(form.findViewById(R.id.accountrecyclearView), 9);
        click(form, R.id.okBtn);
        // The new category in the strip must carry its database id, or its expenses are lost.
        TestApp.waitFor(() -> strip.getAdapter().getItemCount() == 21
                && ((List<CategoryModel>) field(strip.getAdapter(), "list")).get(20).getId() == 21);
        // Tapping the new strip row opens AddExpenseFragment with that category, and the saved 4
        // then shows as a Pets slice.
        clickRow(strip, 20);
        AddExpenseFragment add = shown(activity.getSupportFragmentManager(), AddExpenseFragment.class);
        type(add.requireView(), R.id.expenseAmountEdt, "4");
        click(add.requireView(), R.id.saveExpenseBtn);
        PieChart chart = activity.findViewById(R.id.chartView);
        TestApp.waitFor(() -> chart.getData() != null && chart.getVisibility() == View.VISIBLE);
        assertEquals("Pets", chart.getData().getDataSetByIndex(0).getValues().get(0).getLabel());
    }
}
