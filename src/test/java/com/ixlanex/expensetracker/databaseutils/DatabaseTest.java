/*
 * Exercises the Room database end to end under Robolectric. Each test opens the shared AppDatabase
 * through DatabaseProvider, drives its DAOs and checks the rows, counts and joins that come back.
 * The get and run helpers push Room calls onto the RxJava io scheduler and then block until they
 * finish, so the test thread reads results in order. failure turns an erroring Single into its
 * exception so its type can be checked. Most tests start from the six built-in categories and
 * three built-in accounts that openWithDefaults waits for. The last test instead writes a
 * version-1 database file by hand before the provider first opens it.
 */
package com.ixlanex.expensetracker.databaseutils;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import org.robolectric.RuntimeEnvironment;

import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.TestApp;
import com.ixlanex.expensetracker.databaseutils.models.AccountModel;
import com.ixlanex.expensetracker.databaseutils.models.ScheduledExpenseModel;
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;
import com.ixlanex.expensetracker.databaseutils.models.ExpenseModel;
import com.ixlanex.expensetracker.databaseutils.models.WorkerId;
import com.ixlanex.expensetracker.databaseutils.models.dtos.CategoryExpense;
import com.ixlanex.expensetracker.databaseutils.models.dtos.ScheduledExpenseSummary;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Robolectric's application context, used for the database file path and for the resource
     * strings that the built-in rows are compared with.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after every test, whether the test passed or failed.
        TestApp.reset();
    }

    /**
     * Subscribes on the io scheduler and blocks for the value. blockingGet rethrows a
     * RuntimeException unchanged and wraps a checked one, and failure depends on that.
     */
    private static <T> T get(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).blockingGet();
    }

    /**
     * Completable counterpart of get, for DAO calls that return nothing. The action runs on the io
     * scheduler, and the test thread waits until it finishes or rethrows its error.
     */
    private static void run(Action action) {
        Completable.fromAction(action).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /**
     * Returns the database only once the condition given to TestApp.waitFor sees exactly 6
     * categories and 3 accounts. Tests that read index 6 of the category list or account id 4 rely
     * on these counts.
     */
    private AppDatabase openWithDefaults() throws Exception {
        AppDatabase db = DatabaseProvider.Companion.getInstance(ctx).getDatabase();
        TestApp.waitFor(() -> get(db.categoryDao().getAll()).size() == 6 && get(db.accountDao().getAll()).size() == 3);
        return db;
    }

    /**
     * Collects names from a list of CategoryModel or AccountModel rows. Any row that is not a
     * CategoryModel is cast to AccountModel, so a list of another type would throw
     * ClassCastException.
     */
    private static <T> List<String> names(List<T> rows) {
        List<String> out = new ArrayList<>();
        for (T row : rows) {
            out.add(row instanceof CategoryModel ? ((CategoryModel) row).getName() : ((AccountModel) row).getName());
        }
        return out;
    }

    /**
     * Returns null when the Single succeeds, otherwise the exception that get rethrew.
     * SQLiteConstraintException and EmptyResultSetException are both RuntimeExceptions, so they
     * arrive unwrapped and instanceof checks on the result work.
     */
    private static Throwable failure(Single<?> single) {
        try {
            get(single);
            return null;
        } catch (RuntimeException e) {
            return e;
        }
    }

    @Test
    public void newDatabaseHoldsBuiltInCategoriesAndAccounts() throws Exception {
        AppDatabase db = openWithDefaults();
        List<CategoryModel> categories = get(db.categoryDao().getAll());
        // Index 0 of getAll must be the food category, whose name is read from a string resource,
        // so the check follows the current locale.
        assertEquals(ctx.getString(R.string.default_category_food), categories.get(0).getName());
        assertEquals("ic_food", categories.get(0).getIcon());
        List<AccountModel> accounts = get(db.accountDao().getAll());
        assertEquals(ctx.getString(R.string.default_account_cash), accounts.get(0).getName());
        // Every built-in category and account must carry notremovable 1.
        for (CategoryModel c : categories) assertEquals(1, c.getNotremovable());
        for (AccountModel a : accounts) assertEquals(1, a.getNotremovable());
    }

    @Test
    public void categoriesAndAccountsAreWrittenAndRead() throws Exception {
        AppDatabase db = openWithDefaults();
        // With six built-in categories already present, the new row takes id 7 and sits at index
        // 6, as the next two lines assert.
        run(() -> db.categoryDao().insert(new CategoryModel("Pets", "ic_other", 0)));
        CategoryModel pets = get(db.categoryDao().getAll()).get(6);
        assertEquals(7, pets.getId());
        // pets comes from getAll, so it carries id 7; the object passed to insert was never given
        // an id.
        pets.setName("Animals");
        run(() -> db.categoryDao().update(pets));
        assertTrue(names(get(db.categoryDao().getAll())).contains("Animals"));
        run(() -> db.categoryDao().delete(pets));
        assertFalse(names(get(db.categoryDao().getAll())).contains("Animals"));

        // This is the fourth account after the three built-ins, so getById(4) finds it, and the
        // amount 12.5 must come back exactly.
        run(() -> db.accountDao().insert(new AccountModel("Wallet", "ic_cash", 12.5, 0)));
        AccountModel wallet = get(db.accountDao().getById(4));
        assertEquals("Wallet", wallet.getName());
        assertEquals(12.5, wallet.getAmount(), 0);
        wallet.setName("Purse");
        run(() -> db.accountDao().update(wallet));
        assertEquals("Purse", get(db.accountDao().getById(4)).getName());
        run(() -> db.accountDao().delete(wallet));
        assertEquals(3, get(db.accountDao().getAll()).size());
        // Once the row is gone, the Single from getById errors with EmptyResultSetException
        // instead of emitting a value.
        assertTrue(failure(db.accountDao().getById(4)) instanceof EmptyResultSetException);
    }

    @Test
    public void countAndSumFollowWrites() throws Exception {
        AppDatabase db = openWithDefaults();
        LiveData<Integer> categories = db.categoryDao().countCategories();
        LiveData<Integer> accounts = db.accountDao().countAccounts();
        LiveData<Double> total = db.accountDao().getTotalAmount();
        // Room LiveData queries only run while they are observed, so each one gets a no-op
        // observeForever before any value is read.
        categories.observeForever(v -> { });
        accounts.observeForever(v -> { });
        total.observeForever(v -> { });
        TestApp.waitFor(() -> Integer.valueOf(6).equals(categories.getValue()) && Integer.valueOf(3).equals(accounts.getValue())
                && Double.valueOf(0).equals(total.getValue()));
        // One insert of each kind should move the counts from 6 and 3 to 7 and 4, and the total
        // from 0 to 40.
        run(() -> db.accountDao().insert(new AccountModel("Wallet", "ic_cash", 40, 0)));
        run(() -> db.categoryDao().insert(new CategoryModel("Pets", "ic_other", 0)));
        TestApp.waitFor(() -> Integer.valueOf(7).equals(categories.getValue()) && Integer.valueOf(4).equals(accounts.getValue())
                && Double.valueOf(40).equals(total.getValue()));
        run(() -> db.accountDao().deleteAll());
        // After deleteAll the count is 0 but the total is null: SQL SUM over no rows yields NULL,
        // whereas the three zero-amount built-in accounts summed to 0.
        TestApp.waitFor(() -> Integer.valueOf(0).equals(accounts.getValue()) && total.getValue() == null);
    }

    @Test
    public void insertAllWithDuplicateIdRollsBackTheBatch() throws Exception {
        AppDatabase db = openWithDefaults();
        // dup reuses id 1 and dupAccount reuses id 2, both held by built-in rows, so the second
        // insert in each batch breaks the primary key.
        CategoryModel dup = new CategoryModel("Dup", "ic_other", 0);
        dup.setId(1);
        AccountModel dupAccount = new AccountModel("Dup", "ic_cash", 0, 0);
        dupAccount.setId(2);
        // toSingleDefault(0) turns the Completable into a Single, so failure can run it on the io
        // scheduler and hand back the error.
        assertTrue(failure(Completable.fromAction(() -> db.categoryDao().insertAll(new CategoryModel("New", "ic_other", 0), dup)).toSingleDefault(0)) instanceof SQLiteConstraintException);
        assertTrue(failure(Completable.fromAction(() -> db.accountDao().insertAll(new AccountModel("New", "ic_cash", 0, 0), dupAccount)).toSingleDefault(0)) instanceof SQLiteConstraintException);
        // Counts stay at 6 and 3, so the valid first row of each batch was rolled back together
        // with the duplicate.
        assertEquals(6, get(db.categoryDao().getAll()).size());
        assertEquals(3, get(db.accountDao().getAll()).size());
    }

    /**
     * Builds an unsaved expense on account 1. The note n followed by the time, e.g. n2000, lets a
     * test tell rows apart after deletes.
     */
    private static ExpenseModel expense(int category, double amount, long datetime) {
        ExpenseModel e = new ExpenseModel();
        e.setCategoryId(category);
        e.setAccountId(1);
        e.setAmount(amount);
        e.setDatetime(datetime);
        e.setNote("n" + datetime);
        return e;
    }

    @Test
    public void expensesInRangeComeJoinedWithTheirCategoryAndFollowInserts() throws Exception {
        AppDatabase db = openWithDefaults();
        run(() -> {
            db.expenseDao().insert(expense(1, 5, 1000));
            db.expenseDao().insert(expense(2, 7, 2000));
            db.expenseDao().insert(expense(1, 9, 3000));
        });
        // The range 1000 to 2000 returns the rows at 1000 and 2000 and leaves out 3000, so both
        // bounds are inclusive. test() records every list the stream emits.
        TestSubscriber<List<CategoryExpense>> sub = db.categoryExpenseDao().getCategoryExpenses(1000, 2000).test();
        sub.awaitCount(1);
        List<CategoryExpense> first = sub.values().get(0);
        assertEquals(2, first.size());
        assertEquals(ctx.getString(R.string.default_category_food), first.get(0).getCategory().getName());
        // Each row pairs one expense with its joined category: food with 5 at time 1000 first,
        // then transport at 2000.
        assertEquals(5, first.get(0).getTotalAmount(), 0);
        assertEquals(ctx.getString(R.string.default_category_transport), first.get(1).getCategory().getName());
        // An insert at 1500 falls inside the range while the subscription is still open, so a
        // second list with 3 rows is emitted without resubscribing.
        run(() -> db.expenseDao().insert(expense(3, 1, 1500)));
        sub.awaitCount(2);
        assertEquals(3, sub.values().get(1).size());
        // Disposing ends the live query before the test moves on to one-shot reads.
        sub.dispose();

        assertEquals(4, get(db.categoryExpenseDao().getAllCategoryExpenses()).size());
        assertEquals(4, get(db.expenseDao().getCategoryExpenses()).size());
        // Removes the two food rows, at 1000 and 3000, of the four. That leaves transport at 2000
        // and category 3 at 1500.
        run(() -> db.expenseDao().deleteByCategoryId(1));
        assertEquals(Integer.valueOf(2), get(db.expenseDao().getExpenseCount()));
        List<ExpenseModel> left = get(db.expenseDao().getAllExpenses());
        // The first remaining row is the one noted n2000, which was inserted before the row at
        // 1500.
        assertEquals(2, left.get(0).getCategoryId());
        assertEquals("n2000", left.get(0).getNote());
    }

    @Test
    public void scheduledExpensesJoinNamesAndKeepWorkerIds() throws Exception {
        AppDatabase db = openWithDefaults();
        ScheduledExpenseModel scheduled = new ScheduledExpenseModel();
        scheduled.setPeriod(1);
        scheduled.setPeriodType(2);
        scheduled.setNextOccurrenceDate(5000);
        scheduled.setCategoryId(2);
        scheduled.setAccountId(3);
        scheduled.setAmount(20);
        // insert yields the new row id. The summary lookup joins category 2 and account 3 to their
        // names and to the account icon.
        long id = get(db.scheduledExpenseDao().insert(scheduled));
        ScheduledExpenseSummary summary = get(db.scheduledExpenseDao().getScheduledExpenseSummary(id));
        assertEquals(ctx.getString(R.string.default_category_transport), summary.getCategoryName());
        assertEquals(ctx.getString(R.string.default_account_card), summary.getAccountName());
        assertEquals("ic_card", summary.getAccountIcon());
        assertEquals(20, summary.getAmount(), 0);
        // The object got no id back from insert, so the id is set by hand before update.
        scheduled.setId(id);
        scheduled.setAmount(25);
        scheduled.setNote("rent");
        run(() -> db.scheduledExpenseDao().update(scheduled));
        // blockingFirst takes the first list the summaries stream emits, which already shows the
        // update made just before it.
        List<ScheduledExpenseSummary> all = db.scheduledExpenseDao().getScheduledExpenseSummaries().blockingFirst();
        assertEquals(1, all.size());
        assertEquals(25, all.get(0).getAmount(), 0);
        assertEquals("rent", all.get(0).getNote());

        // WorkerId links a scheduled expense id to a worker string. A lookup under an id with no
        // link errors rather than returning null.
        run(() -> db.workerIdDao().insert(new WorkerId(id, "worker-1")));
        assertEquals("worker-1", get(db.workerIdDao().getByScheduledExpenseId(id)).getWorkerId());
        assertTrue(failure(db.workerIdDao().getByScheduledExpenseId(id + 1)) instanceof EmptyResultSetException);

        // After deleteById, a summary lookup for the same id errors with EmptyResultSetException.
        run(() -> db.scheduledExpenseDao().deleteById(id));
        assertTrue(failure(db.scheduledExpenseDao().getScheduledExpenseSummary(id)) instanceof EmptyResultSetException);
    }

    @Test
    public void versionOneFileOpensAtVersionTwoWithItsRows() throws Exception {
        // Builds the old file at the database path for R.string.database_name before getInstance
        // is first called in this test, so the provider meets an existing file.
        java.io.File file = ctx.getDatabasePath(ctx.getString(R.string.database_name));
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_name` TEXT, `icon_name` TEXT, `notremovable` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE `account` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `icon` TEXT, `amount` REAL NOT NULL, `notremovable` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE `expense` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `amount` REAL NOT NULL, `datetime` INTEGER NOT NULL, `note` TEXT)");
        // Hand-written version-1 layout: the three tables, a room_master_table row and user
        // version 1. The file is then closed so Room can open it itself.
        old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        old.execSQL("INSERT INTO room_master_table VALUES (42, 'version1')");
        old.execSQL("INSERT INTO category VALUES (1, 'Old food', 'ic_food', 1)");
        old.execSQL("INSERT INTO account VALUES (1, 'Old cash', 'ic_cash', 10, 1)");
        old.execSQL("INSERT INTO expense VALUES (1, 1, 1, 3.5, 1000, 'kept')");
        old.setVersion(1);
        old.close();

        // Opening through the provider takes the file from version 1 to 2, and the old rows must
        // survive and still join.
        AppDatabase db = DatabaseProvider.Companion.getInstance(ctx).getDatabase();
        List<CategoryExpense> expenses = get(db.categoryExpenseDao().getAllCategoryExpenses());
        assertEquals("Old food", expenses.get(0).getCategory().getName());
        assertEquals("kept", expenses.get(0).getNote());
        assertEquals("Old cash", get(db.accountDao().getById(1)).getName());
        // Only the single old category exists, so opening an existing file added no built-in rows.
        assertEquals(1, get(db.categoryDao().getAll()).size());
        AtomicReference<Integer> version = new AtomicReference<>();
        // The version is read through the open helper on the io scheduler, and an AtomicReference
        // carries it out of the lambda.
        run(() -> version.set(db.getOpenHelper().getWritableDatabase().getVersion()));
        assertEquals(Integer.valueOf(2), version.get());
        ScheduledExpenseModel scheduled = new ScheduledExpenseModel();
        scheduled.setCategoryId(1);
        scheduled.setAccountId(1);
        // Inserting a scheduled expense and joining it to the old account shows that version 2 has
        // the table the scheduled-expense DAO needs.
        long id = get(db.scheduledExpenseDao().insert(scheduled));
        assertEquals("Old cash", get(db.scheduledExpenseDao().getScheduledExpenseSummary(id)).getAccountName());
    }
}
