/*
 * Called from the test classes' tearDown. reset stops Koin, clears the Preferences and
 * BillingManager singletons, and closes the database that DatabaseProvider's lazy holder has
 * built, if there is one. It then puts the holder back to an unbuilt state with the
 * DatabaseFactory creator. waitFor polls the main looper for results that arrive from background
 * threads.
 */
package com.ixlanex.expensetracker;

import com.ixlanex.expensetracker.databaseutils.DatabaseProvider;
import com.ixlanex.expensetracker.helpers.BillingManager;
import com.ixlanex.expensetracker.helpers.LazyArg;
import com.ixlanex.expensetracker.helpers.Preferences;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.koin.core.context.GlobalContextExtKt;

/** Drops the process-wide state that outlives one Robolectric application. */
public final class TestApp {
    public static void reset() throws Exception {
        GlobalContextExtKt.stopKoin();
        Preferences.setInstance(null);
        BillingManager.BillingManagerHolder.clear();
        // instance and creator are private LazyArg fields, reached by reflection on the
        // DatabaseProvider.Companion object.
        Field instance = LazyArg.class.getDeclaredField("instance");
        Field creator = LazyArg.class.getDeclaredField("creator");
        instance.setAccessible(true);
        creator.setAccessible(true);
        DatabaseProvider provider = (DatabaseProvider) instance.get(DatabaseProvider.Companion);
        // Null means no database was built in this run, so there is nothing to close.
        if (provider != null) {
            provider.getDatabase().close();
        }
        Field factory = Class.forName("com.ixlanex.expensetracker.databaseutils.DatabaseFactory").getDeclaredField("INSTANCE");
        factory.setAccessible(true);
        // Clearing instance and setting creator back to DatabaseFactory makes the next lookup
        // build a new database.
        instance.set(DatabaseProvider.Companion, null);
        creator.set(DatabaseProvider.Companion, factory.get(null));
    }

    /** Runs the main looper until the condition holds (background Rx work included), or fails. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling and 10 ms sleeps, about five seconds plus idle time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more, so a condition first met on the final round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
