/*
 * Robolectric tests for AutoBackup. computeDataSignature encodes the expense, category and account
 * rows as three Base64 parts joined by "|", or gives an empty string when there are no expenses.
 * checkAutoBackup writes that signature to silentautobackup/<user>.txt under a temporary storage
 * folder and moves the KEY_EXPENSE_COUNT_AUTO_BACKUP mark. setUp waits for the three default
 * accounts, and tearDown clears the storage property and resets the app.
 */
package com.ixlanex.expensetracker.utils.backup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Base64;


import com.ixlanex.expensetracker.TestApp;
import com.ixlanex.expensetracker.databaseutils.AppDatabase;
import com.ixlanex.expensetracker.databaseutils.DatabaseProvider;
import com.ixlanex.expensetracker.databaseutils.models.ExpenseModel;
import com.ixlanex.expensetracker.helpers.Preferences;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoBackupTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private final Preferences prefs = Preferences.Companion.getInstance(context);
    /**
     * The database comes from DatabaseProvider, so it holds the same default rows the signature
     * asserts.
     */
    private final AppDatabase db = DatabaseProvider.Companion.getInstance(context).getDatabase();

    @Before
    public void setUp() throws Exception {
        System.setProperty("firebase.storage.dir", storage.getRoot().getPath());
        TestApp.waitFor(() -> db.accountDao().getAll().subscribeOn(Schedulers.io()).blockingGet().size() == 3);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("firebase.storage.dir");
        TestApp.reset();
    }

    private void addExpense() {
        ExpenseModel e = new ExpenseModel();
        e.setCategoryId(1);
        e.setAccountId(1);
        e.setAmount(12.5);
        // The fixed values give a known encoded row: "1,1,1,12.5,1000,lunch".
        e.setDatetime(1000L);
        e.setNote("lunch");
        Completable.fromAction(() -> db.expenseDao().insert(e)).subscribeOn(Schedulers.io()).blockingAwait();
    }

    private String signature() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        // The callback arrives asynchronously, so the helper waits until a value is set.
        AutoBackup.INSTANCE.computeDataSignature(context, s -> {
            result.set(s);
            return null;
        });
        TestApp.waitFor(() -> result.get() != null);
        return result.get();
    }

    private static String decode(String part) {
        return new String(Base64.decode(part, Base64.DEFAULT));
    }

    private File backup(String user) {
        return new File(storage.getRoot(), "silentautobackup/" + user + ".txt");
    }

    /**
     * Runs 30 rounds of main-looper idling with 10 ms sleeps, about 300 ms in total. This is for
     * tests that assert nothing happened and so have no change to wait for.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void signatureEncodesTheRowsAndIsEmptyWithoutExpenses() throws Exception {
        // With no expenses the signature is empty, even though categories and accounts exist.
        assertEquals("", signature());
        addExpense();
        // The pipe is escaped because split takes a regular expression.
        String[] parts = signature().split("\\|");
        assertEquals(3, parts.length);
        assertEquals("1,1,1,12.5,1000,lunch\n", decode(parts[0]));
        // Only the first category row is checked.
        assertTrue(decode(parts[1]).startsWith("1,Food,ic_food,1\n"));
        // Each account row reads id, name, icon, balance and 1.
        assertEquals("1,Cash,ic_cash,0.0,1\n2,Bank,ic_bank,0.0,1\n3,Card,ic_card,0.0,1\n", decode(parts[2]));
    }

    @Test
    public void signedInUserPastTheMarkUploadsAndMovesTheMark() throws Exception {
        prefs.putString("KEY_USER", "user-1");
        // The mark is set to 0, so the single expense is past it.
        prefs.putInt("KEY_EXPENSE_COUNT_AUTO_BACKUP", 0);
        addExpense();
        AutoBackup.INSTANCE.checkAutoBackup(context);
        // After the upload the mark becomes 51.
        TestApp.waitFor(() -> prefs.getInt("KEY_EXPENSE_COUNT_AUTO_BACKUP", -1) == 51);
        assertEquals(signature(), new String(Files.readAllBytes(backup("user-1").toPath())));
        // The backup folder holds only this user's file.
        assertEquals(1, backup("user-1").getParentFile().list().length);

        assertTrue(backup("user-1").delete());
        // With the mark now at 51, a second check writes no file.
        AutoBackup.INSTANCE.checkAutoBackup(context);
        settle();
        assertFalse(backup("user-1").exists());
    }

    @Test
    public void guestsEmptyUsersAndNoConnectionUploadNothing() throws Exception {
        prefs.putInt("KEY_EXPENSE_COUNT_AUTO_BACKUP", 0);
        addExpense();
        // A guest user, an empty user and a signed-in user with no active network each skip the
        // upload. The folder stays empty and the mark stays 0.
        prefs.putString("KEY_USER", "guest");
        AutoBackup.INSTANCE.checkAutoBackup(context);
        prefs.putString("KEY_USER", "");
        AutoBackup.INSTANCE.checkAutoBackup(context);
        prefs.putString("KEY_USER", "user-2");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AutoBackup.INSTANCE.checkAutoBackup(context);
        settle();
        assertEquals(0, storage.getRoot().list().length);
        assertEquals(0, prefs.getInt("KEY_EXPENSE_COUNT_AUTO_BACKUP", -1));
    }
}
