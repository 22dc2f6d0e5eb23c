/*
 * Exercises MainActivity for a guest user. It covers the home date range and period buttons,
 * category loading on a fresh database, bottom and drawer navigation with back, and the update and
 * paid-state checks at startup. start stores KEY_USER "guest" before building the activity, and
 * screen, click and drawer flush fragment transactions or the looper so that each assertion sees
 * settled UI. Range checks read HomeFragment's private startTime and endTime by reflection and the
 * ExpenseViewModel range from Koin, then compare both with ranges built here from Calendar.
 * tearDown clears any injected update before the TestApp reset.
 */
package com.ixlanex.expensetracker.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.TestApp;
import com.ixlanex.expensetracker.activities.ApplicationObject;
import com.ixlanex.expensetracker.databaseutils.AppDatabase;
import com.ixlanex.expensetracker.databaseutils.AppDatabases;
import com.ixlanex.expensetracker.fragments.CategoryFragment;
import com.ixlanex.expensetracker.fragments.HomeFragment;
import com.ixlanex.expensetracker.fragments.MainFragment;
import com.ixlanex.expensetracker.fragments.OverviewFragment;
import com.ixlanex.expensetracker.fragments.WebViewFragment;
import com.ixlanex.expensetracker.helpers.Preferences;
import com.ixlanex.expensetracker.viewmodel.ExpenseViewModel;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    /**
     * Kept so the range test can recreate the same activity.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() throws Exception {
        AppUpdateManagerFactory.setUpdateForTests(null);
        TestApp.reset();
    }

    private void start(Intent intent) {
        // A stored user is written first, the same value a guest login stores.
        Preferences.Companion.getInstance(RuntimeEnvironment.getApplication()).putString("KEY_USER", "guest");
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment screen() {
        // Pending transactions run first, so a screen that was just requested is the one found in
        // contentContainer.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drawer(int id) {
        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long get(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass would not be found.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getLong(o);
    }

    /** The label, the selected button and the range given to HomeFragment and the view model. */
    private void assertRange(Calendar start, int field, int button, String label) throws Exception {
        // end is start plus one unit of field, and both holders must report end minus 1 ms as an
        // inclusive end. A day from 00:00 ends at 23:59:59.999.
        Calendar end = (Calendar) start.clone();
        end.add(field, 1);
        assertEquals(label, ((TextView) activity.findViewById(R.id.dateTv)).getText().toString());
        // Exactly the given button must be selected, and every other period button deselected.
        for (int id : new int[]{R.id.dailyRangeBtn, R.id.weeklyRangeBtn, R.id.monthlyRangeBtn, R.id.yearlyRangeBtn}) {
            assertEquals(id == button, activity.findViewById(id).isSelected());
        }
        HomeFragment home = null;
        // The last HomeFragment among the main screen's children is used; if there is none, get
        // fails on the null object.
        for (Fragment f : screen().getChildFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        assertEquals(start.getTimeInMillis(), get(home, "startTime"));
        assertEquals(end.getTimeInMillis() - 1, get(home, "endTime"));
        ExpenseViewModel.ExpenseRange range = range();
        assertEquals(start.getTimeInMillis(), range.getStartTime());
        assertEquals(end.getTimeInMillis() - 1, range.getEndTime());
        assertEquals(button, range.getSelectedButtonId());
    }

    private static ExpenseViewModel.ExpenseRange range() {
        // getValue stays null until the view model posts its first range, so callers wait for it.
        return KoinJavaComponent.get(ExpenseViewModel.class).getExpenseRange().getValue();
    }

    private static String format(String pattern, Calendar c) {
        // Formats in the default locale, so the expected label matches the screen's in any locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(c.getTime());
    }

    @Test
    public void homeShowsTodaysDailyRangeAndThePeriodButtonsMoveIt() throws Exception {
        start(null);
        assertTrue(screen() instanceof MainFragment);
        assertEquals(activity.getString(R.string.title_home), activity.getTitle().toString());
        // The first range is posted after startup work, so the test polls until it exists.
        TestApp.waitFor(() -> range() != null);
        // A daily range starts at today's local midnight.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        assertRange(day, Calendar.DAY_OF_YEAR, R.id.dailyRangeBtn, format("dd MMM yyyy", day));

        click(R.id.previousDateBtn);
        Calendar c = (Calendar) day.clone();
        c.add(Calendar.DAY_OF_YEAR, -1);
        // The range is awaited before asserting, because it updates asynchronously after the
        // click.
        TestApp.waitFor(() -> range().getStartTime() == c.getTimeInMillis());
        assertRange(c, Calendar.DAY_OF_YEAR, R.id.dailyRangeBtn, format("dd MMM yyyy", c));

        click(R.id.weeklyRangeBtn);
        Calendar w = (Calendar) day.clone();
        // w is built from today, not from the day shown, so changing the period starts again from
        // today. The week starts on the locale's first weekday, and the label ends six days later.
        w.set(Calendar.DAY_OF_WEEK, w.getFirstDayOfWeek());
        Calendar wEnd = (Calendar) w.clone();
        wEnd.add(Calendar.DAY_OF_YEAR, 6);
        TestApp.waitFor(() -> range().getSelectedButtonId() == R.id.weeklyRangeBtn);
        assertRange(w, Calendar.WEEK_OF_YEAR, R.id.weeklyRangeBtn, format("dd MMM yyyy", w) + " - " + format("dd MMM yyyy", wEnd));

        click(R.id.monthlyRangeBtn);
        click(R.id.nextDateBtn);
        // m mirrors both clicks: monthly snaps to the first of this month, then next moves one
        // month forward.
        Calendar m = (Calendar) day.clone();
        m.set(Calendar.DAY_OF_MONTH, 1);
        m.add(Calendar.MONTH, 1);
        TestApp.waitFor(() -> range().getStartTime() == m.getTimeInMillis());
        assertRange(m, Calendar.MONTH, R.id.monthlyRangeBtn, format("MMMM yyyy", m));

        click(R.id.yearlyRangeBtn);
        Calendar y = (Calendar) day.clone();
        // y again comes from today rather than from m, so the yearly range is this year's,
        // starting on January 1.
        y.set(Calendar.DAY_OF_YEAR, 1);
        TestApp.waitFor(() -> range().getSelectedButtonId() == R.id.yearlyRangeBtn);
        assertRange(y, Calendar.YEAR, R.id.yearlyRangeBtn, format("yyyy", y));

        // Recreation resets the range to today's daily one rather than keeping the yearly choice.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.title_home), activity.getTitle().toString());
        TestApp.waitFor(() -> range().getSelectedButtonId() == R.id.dailyRangeBtn);
        assertRange(day, Calendar.DAY_OF_YEAR, R.id.dailyRangeBtn, format("dd MMM yyyy", day));
    }

    @Test
    public void freshDatabaseShowsTheDefaultCategoriesInTheStripAndTheOverview() throws Exception {
        // A write held from the first open keeps the default rows back until the screen has read
        // once; the screen's tables are watched from that open on, so their landing is seen.
        AppDatabase db = AppDatabases.appDatabase(RuntimeEnvironment.getApplication());
        // The observer does nothing; registering it is what makes Room track the two tables from
        // now on.
        db.getInvalidationTracker().addObserver(new InvalidationTracker.Observer("category", "expense") {
            @Override
            public void onInvalidated(Set<String> tables) {
            }
        });
        // begun makes sure the write transaction is held before the activity starts; read releases
        // it once both lists have adapters.
        CountDownLatch begun = new CountDownLatch(1), read = new CountDownLatch(1);
        new Thread(() -> {
            // This runs on its own thread because the transaction holds the database's write lock
            // until read is counted down.
            SupportSQLiteDatabase held = db.getOpenHelper().getWritableDatabase();
            held.beginTransaction();
            begun.countDown();
            try {
                read.await();
            } catch (InterruptedException ignored) {
            }
            // endTransaction without setTransactionSuccessful rolls back this empty transaction;
            // only the lock it held mattered.
            held.endTransaction();
        }).start();
        // Blocks until the lock is held, so the screen's first read comes before the default rows.
        begun.await();
        start(null);
        TestApp.waitFor(() -> range() != null && range().getSelectedButtonId() == R.id.dailyRangeBtn);
        List<RecyclerView> lists = new ArrayList<>();
        for (Fragment page : screen().getChildFragmentManager().getFragments()) {
            lists.add(page.requireView().findViewById(R.id.recyclerView));
        }
        // The main screen hosts exactly two pages, and each has a recyclerView.
        assertEquals(2, lists.size());
        // Each list must have its adapter while the rows are still held back, which shows that the
        // first read has happened.
        for (RecyclerView list : lists) TestApp.waitFor(() -> list.getAdapter() != null);
        read.countDown();
        // Both lists must reach 6 items after the release, so rows that landed after the first
        // read still reach both screens.
        for (RecyclerView list : lists) TestApp.waitFor(() -> list.getAdapter().getItemCount() == 6);
    }

    @Test
    public void bottomNavigationShowsTheOverview() {
        start(null);
        // With no injected update, nothing is started for a result at launch.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.overview_tab);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The overview tab maps to pager page 1.
        assertEquals(1, pager.getCurrentItem());
        Fragment shown = null;
        for (Fragment f : screen().getChildFragmentManager().getFragments()) {
            // The resumed child is taken as the page being shown.
            if (f.isResumed()) shown = f;
        }
        assertTrue(shown instanceof OverviewFragment);
        assertTrue(shown.getView().isShown());
    }

    @Test
    public void drawerOpensCategoriesAndTheLicensePageAndBackClosesItOrReturnsHome() {
        start(null);
        DrawerLayout drawerLayout = activity.getDrawerLayout();
        drawer(R.id.nav_categories);
        assertTrue(screen() instanceof CategoryFragment);
        assertEquals(activity.getString(R.string.title_categories), activity.getTitle().toString());
        // The toolbar button opens the drawer; back then closes only the drawer and keeps the
        // categories screen.
        navigationButton().performClick();
        frames();
        activity.onBackPressed();
        frames();
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(screen() instanceof CategoryFragment);
        // A second back leaves categories for the main screen.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof MainFragment);

        drawer(R.id.nav_license);
        assertTrue(screen() instanceof WebViewFragment);
        assertEquals(activity.getString(R.string.license_details), activity.getTitle().toString());
        // On the license page the drawer is locked shut, and the toolbar button returns home
        // instead of opening the drawer.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLayout.getDrawerLockMode(GravityCompat.START));
        navigationButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof MainFragment);
        assertEquals(activity.getString(R.string.title_home), activity.getTitle().toString());
        // Back home, the drawer is unlocked again.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLayout.getDrawerLockMode(GravityCompat.START));
        // The button opens the drawer rather than finishing the activity.
        navigationButton().performClick();
        assertFalse(activity.isFinishing());
        frames();
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        frames();
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        // With the drawer closed, back on home finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Draws frames so the drawer's slide runs. */
    private void frames() {
        // 30 rounds of 20 ms advance about 600 ms of clock, with a draw each round so the
        // animation keeps stepping.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(new Canvas());
        }
    }

    private View navigationButton() {
        for (int i = 0; i < activity.getToolbar().getChildCount(); i++) {
            // The first ImageButton child of the toolbar is taken as its navigation button.
            if (activity.getToolbar().getChildAt(i) instanceof ImageButton) return activity.getToolbar().getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void staysUnpaidStartsAnAvailableUpdateAndShowsANotificationMessage() throws Exception {
        ApplicationObject app = (ApplicationObject) RuntimeEnvironment.getApplication();
        // Pro is set first, so the wait below proves that startup clears it.
        app.setProUnlocked(true);
        // An injected immediate update makes MainActivity start the Play update flow for a result.
        AppUpdateManagerFactory.setUpdateForTests(new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, AppUpdateType.IMMEDIATE));
        // The message extra must appear as a dialog at start.
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("message", "Hello there"));
        Intent update = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AppUpdateManager.ACTION_UPDATE_FLOW, update.getAction());
        assertEquals(AppUpdateType.IMMEDIATE, update.getIntExtra(AppUpdateManager.EXTRA_UPDATE_TYPE, -1));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Hello there", message.getText().toString());

        // The unlocked flag is cleared in the background, so the test polls for it.
        TestApp.waitFor(() -> !app.isProUnlocked());
        drawer(R.id.nav_remove_ads);
        // Remove ads must log under the Error tag and leave pro locked.
        TestApp.waitFor(() -> !ShadowLog.getLogsForTag("Error").isEmpty());
        assertFalse(app.isProUnlocked());
    }
}
