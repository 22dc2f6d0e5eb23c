/*
 * Builds the Room database with the version 1 to 2 migration and a callback that seeds default
 * categories and accounts when the file is first created. Instances come from Companion, a LazyArg
 * given DatabaseFactory, which reaches the private constructor through the marker constructor. The
 * seeding task reaches the database again through Companion.getInstance.
 */
package com.ixlanex.expensetracker.databaseutils;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.databaseutils.dao.AccountDao;
import com.ixlanex.expensetracker.databaseutils.dao.CategoryDao;
import com.ixlanex.expensetracker.databaseutils.models.AccountModel;
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;
import com.ixlanex.expensetracker.helpers.DefaultData;
import com.ixlanex.expensetracker.helpers.LazyArg;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DatabaseProvider {
    public static final DatabaseProvider.Companion Companion = new DatabaseProvider.Companion(null);
    private final Context context;
    private final AppDatabase database;

    public final AppDatabase getDatabase() {
        return this.database;
    }

    public static final class Companion extends LazyArg<DatabaseProvider, Context> {
        private Companion() {
            super(DatabaseFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private DatabaseProvider(final Context context) {
        this.context = context;
        ScheduledExpenseMigration MIGRATION_1_2 = new ScheduledExpenseMigration(1,2);
        // The file name comes from a string resource, so changing that resource makes the app open
        // a new, empty database file.
        RoomDatabase.Builder builder = Room.databaseBuilder(context, AppDatabase.class, context.getString(R.string.database_name));

        builder.addCallback(new RoomDatabase.Callback() {
            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                super.onCreate(db);
                // Fill the freshly created database with the default categories and accounts; the
                // executor's thread ends once that is done.
                ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
                // The task looks the database up through Companion.getInstance and inserts
                // categories before accounts. It runs on the executor's thread, not on the thread
                // where Room is creating the file.
                executor.execute(() -> {
                    CategoryDao categoryDao = Companion.getInstance(DatabaseProvider.this.context).getDatabase().categoryDao();
                    DefaultData defaultData = DefaultData.INSTANCE;
                    CategoryModel[] categories = defaultData.getDefaultCategories(DatabaseProvider.this.context);
                    categoryDao.insertAll(categories);
                    AccountDao accountDao = Companion.getInstance(DatabaseProvider.this.context).getDatabase().accountDao();
                    AccountModel[] accounts = defaultData.getDefaultAccounts(DatabaseProvider.this.context);
                    accountDao.insertAll(accounts);
                });
                // shutdown still lets the queued insert run and then lets the thread end; it does
                // not wait for the insert to finish.
                executor.shutdown();
            }
        });
        builder.addMigrations(MIGRATION_1_2);
        // build only configures the database. Room opens the file on first access, and that is
        // when migrations or the onCreate seeding run.
        this.database = (AppDatabase) builder.build();
    }

    // Reaches the private constructor from DatabaseFactory.
    public DatabaseProvider(Context context, DefaultConstructorMarker marker) {
        this(context);
    }
}
