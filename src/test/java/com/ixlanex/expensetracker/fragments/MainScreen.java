/*
 * Base class for Robolectric screen tests that share one setup. Before each test it blocks until
 * the app database holds six categories and three accounts, and after each test it calls
 * TestApp.reset. A subclass calls start() to build MainActivity, then open() to navigate and get
 * the fragment in the content container, and shown() to wait for a dialog fragment added under its
 * class name. The other helpers click, type and read views by id, reach recycler rows once they
 * are bound, press buttons on the latest AlertDialog and read private fields by reflection.
 */
package com.ixlanex.expensetracker.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.TestApp;
import com.ixlanex.expensetracker.activities.main.MainActivity;
import com.ixlanex.expensetracker.activities.navigation.Navigator;
import com.ixlanex.expensetracker.databaseutils.AppDatabase;
import com.ixlanex.expensetracker.databaseutils.AppDatabases;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity with the default data in place, and what the screen tests share. */
public abstract class MainScreen {
    /**
     * Set in waitForDefaultData before every test.
     */
    protected AppDatabase db;
    /**
     * Null until start() runs, so open() and click(int) need start() first.
     */
    protected MainActivity activity;

    @Before
    public void waitForDefaultData() throws Exception {
        db = AppDatabases.appDatabase(RuntimeEnvironment.getApplication());
        // TestApp.waitFor polls this check, and each check runs the DAO queries on the io
        // scheduler through bg. The test body starts only once exactly six categories and three
        // accounts are present.
        TestApp.waitFor(() -> bg(() -> db.categoryDao().getAll().blockingGet().size() == 6
                && db.accountDao().getAll().blockingGet().size() == 3));
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    /**
     * Runs work on the RxJava io scheduler and blocks the caller until it returns. An exception
     * thrown by work comes back out of blockingGet.
     */
    protected static <T> T bg(Callable<T> work) {
        return Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet();
    }

    protected void start() {
        // setup() drives the activity through create, start and resume, so its views exist before
        // any helper looks them up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected <F extends Fragment> F open(int target) throws Exception {
        // executePendingTransactions commits the navigation at once, so findFragmentById already
        // sees the new fragment. The cast is unchecked, so a wrong type parameter only fails where
        // the caller uses the result.
        Navigator.navigateTo(activity, null, "", target);
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.executePendingTransactions();
        return (F) fm.findFragmentById(R.id.contentContainer);
    }

    /** The dialog fragment shown in fm under its class name, once it has its view. */
    protected static <F extends Fragment> F shown(FragmentManager fm, Class<F> type) throws Exception {
        // The check also requires the view to be created, so the returned fragment's requireView()
        // does not throw.
        TestApp.waitFor(() -> type.isInstance(fm.findFragmentByTag(type.getName()))
                && fm.findFragmentByTag(type.getName()).getView() != null);
        return type.cast(fm.findFragmentByTag(type.getName()));
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * scrollToPosition only requests a layout, so the wait lets the row be bound before the click.
     * Without it, findViewHolderForAdapterPosition could return null.
     */
    protected static void clickRow(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The row background must be a ColorDrawable; any other drawable makes the cast throw
     * ClassCastException.
     */
    protected static int background(RecyclerView list, int position) throws Exception {
        TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((ColorDrawable) list.findViewHolderForAdapterPosition(position).itemView.getBackground()).getColor();
    }

    /**
     * which is a DialogInterface button constant such as BUTTON_POSITIVE. Idling the main looper
     * afterwards runs work the click posted.
     */
    protected static void pressDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the standard message TextView from the latest dialog's window.
     */
    protected static String dialogMessage() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    /**
     * getDeclaredField looks only at the runtime class of owner, not its superclasses. Reflection
     * failures are wrapped in a RuntimeException, so callers need not declare them.
     */
    protected static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
