/*
 * Runs a silent backup for signed-in users. checkAutoBackup compares the current expense count
 * with a stored mark. When the count has passed the mark, computeDataSignature zips four database
 * queries on the io scheduler into one Base64 signature, delivered on the main thread.
 * OnExpenseCountChanged hands that signature to FirebaseDataService under "silentautobackup/", and
 * the upload's callback moves the mark forward by the backup threshold. The Preferences keys
 * "KEY_USER", "expense_count_needed_for_auto_backup" and "KEY_EXPENSE_COUNT_AUTO_BACKUP" carry the
 * state between runs.
 */
package com.ixlanex.expensetracker.utils.backup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.ixlanex.expensetracker.databaseutils.AppDatabase;
import com.ixlanex.expensetracker.databaseutils.DatabaseProvider;
import com.ixlanex.expensetracker.databaseutils.models.AccountModel;
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;
import com.ixlanex.expensetracker.databaseutils.models.ExpenseModel;
import com.ixlanex.expensetracker.databaseutils.models.dtos.CategoryExpense;
import com.ixlanex.expensetracker.helpers.Preferences;
import com.ixlanex.expensetracker.services.ConnectivityChecker;
import com.ixlanex.expensetracker.services.FirebaseDataService;

import io.reactivex.Single;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;

import java.nio.charset.StandardCharsets;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AutoBackup
{
        /**
         * Calls callback with the signature, or with null if any query fails. Either way, the
         * local CompositeDisposable is disposed afterwards.
         */
        public final void computeDataSignature(@NotNull Context context, @NotNull Function1<? super String, Unit> callback) {
            AppDatabase database = DatabaseProvider.Companion.getInstance(context).getDatabase();
            io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
            Single<List<CategoryExpense>> categoryExpenses = database.expenseDao().getCategoryExpenses();
            Single<List<ExpenseModel>> allExpenses = database.expenseDao().getAllExpenses();
            Single<List<CategoryModel>> categories = database.categoryDao().getAll();
            Single<List<AccountModel>> accounts = database.accountDao().getAll();
            SignatureCombiner combiner = SignatureCombiner.INSTANCE;
            // zip waits for all four Singles to succeed and passes their lists to the combiner in
            // this order. A single failure skips the combiner and goes to onError.
            Single subscribed = Single.zip(categoryExpenses, allExpenses, categories, accounts, combiner).subscribeOn(io.reactivex.schedulers.Schedulers.io());

            // Results are delivered on the Android main thread, so callback runs there.
            Single observed = subscribed.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

            Consumer onSuccess = new OnSignatureReady(callback, disposables);
            Consumer onError = new OnSignatureError(callback, disposables);

            // Both consumers dispose this composite after handling the result, which ends the
            // subscription.
            disposables.add(observed.subscribe(onSuccess, onError));
        }

        // Signed-in users with a connection get a silent backup once enough new expenses are recorded.
        public final void checkAutoBackup(@NotNull Context context) {
            Preferences preferences = Preferences.Companion.getInstance(context);
            Intrinsics.checkNotNull(preferences);
            // An empty id or "guest" counts as not signed in, so no backup runs.
            String userId = preferences.getString("KEY_USER", "");
            boolean isLoggedInUser = !Intrinsics.areEqual(userId, "guest") && userId.length() > 0;
            boolean readyForBackup;
            if (isLoggedInUser && (new ConnectivityChecker(context)).isConnected()) {
                readyForBackup = true;
            } else {
                readyForBackup = false;
            }

            if (readyForBackup) {
                // The threshold defaults to 50 expenses between backups.
                int backupThreshold = preferences.getInt("expense_count_needed_for_auto_backup", 50);
                // With no mark stored, the mark equals the threshold, so the first backup needs
                // more than 50 expenses by default. The count query then runs on the io scheduler;
                // its errors are only logged by IgnoreError.
                int savedCount = preferences.getInt("KEY_EXPENSE_COUNT_AUTO_BACKUP", backupThreshold);

                (new io.reactivex.disposables.CompositeDisposable()).add(DatabaseProvider.Companion.getInstance(context).getDatabase().expenseDao().getExpenseCount()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new OnExpenseCountChanged(savedCount, context, userId, preferences, backupThreshold),
                                        IgnoreError.INSTANCE));
            }
        }

        private AutoBackup() {
        }

        // Joins the encoded tables into one signature; empty when there are no expenses.
        static final class SignatureCombiner implements Function4
        {
            public static final AutoBackup.SignatureCombiner INSTANCE;

            @Override
            public Object apply(Object first, Object second, Object third, Object fourth) {
                // The casts rely on zip's source order: category expenses, all expenses,
                // categories, accounts.
                return combine((List) first, (List) second, (List) third, (List) fourth);
            }

            public final String combine(@NotNull List<CategoryExpense> categoryExpenses, @NotNull List<ExpenseModel> allExpenses, @NotNull List<CategoryModel> allCategories, @NotNull List<AccountModel> allAccounts) {
                String dataSignature;
                // The emptiness test is on the category-expense list, not on allExpenses. When
                // that list is empty the signature is "" and no upload follows.
                if (!categoryExpenses.isEmpty()) {
                    SignatureEncoder encoder = SignatureEncoder.INSTANCE;
                    // Encodings A, B and C give "A|B|C". An empty table encodes to "", so with no
                    // categories the result is "A||C".
                    dataSignature = encoder.encode(allExpenses) + "|" + encoder.encode(allCategories) + "|" + encoder.encode(allAccounts);
                } else {
                    dataSignature = "";
                }

                return dataSignature;
            }

            private SignatureCombiner() {
            }

            static {
                INSTANCE = new AutoBackup.SignatureCombiner();
            }
        }

        // One line of comma-joined fields per row, as Base64 text, which has no "|"; "" for no rows.
        static final class SignatureEncoder
        {
            public static final AutoBackup.SignatureEncoder INSTANCE = new AutoBackup.SignatureEncoder();

            public final String encode(@NotNull List<?> rows) {
                StringBuilder text = new StringBuilder();
                for (Object row : rows) {
                    Object[] fields;
                    // Rows that are neither ExpenseModel nor CategoryModel are cast to
                    // AccountModel, so each list must hold only one of these three types.
                    if (row instanceof ExpenseModel) {
                        ExpenseModel e = (ExpenseModel) row;
                        fields = new Object[] {e.getId(), e.getCategoryId(), e.getAccountId(), e.getAmount(), e.getDatetime(), e.getNote()};
                    } else if (row instanceof CategoryModel) {
                        CategoryModel c = (CategoryModel) row;
                        fields = new Object[] {c.getId(), c.getName(), c.getIcon(), c.getNotremovable()};
                    } else {
                        AccountModel a = (AccountModel) row;
                        fields = new Object[] {a.getId(), a.getName(), a.getIcon(), a.getAmount(), a.getNotremovable()};
                    }
                    // TextUtils.join uses each field's string form, and null fields become "null".
                    // A category with id 3, name "Food", icon 7 and notremovable false becomes the
                    // line "3,Food,7,false".
                    text.append(TextUtils.join(",", fields)).append('\n');
                }
                // NO_WRAP keeps the Base64 output on one line with no inserted line breaks.
                return Base64.encodeToString(text.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            }
        }

        static final class OnSignatureReady<T> implements Consumer<String>
        {
            final Function1 callback;

            final io.reactivex.disposables.CompositeDisposable disposables;

            @Override
            public final void accept(String signature) {
                // The callback runs first, on the main thread chosen by observeOn; dispose then
                // releases the subscription.
                callback.invoke(signature);
                disposables.dispose();
            }

            OnSignatureReady(Function1 callback, io.reactivex.disposables.CompositeDisposable disposables) {
                this.callback = callback;
                this.disposables = disposables;
            }

        }

        static final class OnSignatureError<T> implements Consumer<Throwable>
        {
            final Function1 callback;
            final io.reactivex.disposables.CompositeDisposable disposables;
            @Override
            public final void accept(Throwable error) {
                // A null signature makes BackupUploadCallback skip the upload, just as an empty
                // one does, so a failed read only skips this backup round.
                callback.invoke(null);
                //noinspection CallToPrintStackTrace
                error.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(error);
                disposables.dispose();
            }
            OnSignatureError(Function1 callback, io.reactivex.disposables.CompositeDisposable disposables) {
                this.callback = callback;
                this.disposables = disposables;
            }
        }

        static final class OnExpenseCountChanged<T> implements Consumer<Integer>
        {
            final int savedCount;

            final Context context;

            final String userId;

            final Preferences preferences;

            final int neededCount;

            @Override
            public final void accept(Integer expenseCount) {
                // Only a count above the stored mark starts work. With a mark of 50, a count of 50
                // does nothing and 51 starts a signature.
                if (expenseCount > savedCount) {
                    AutoBackup.INSTANCE.computeDataSignature(context, new BackupUploadCallback(this, expenseCount));
                }

            }


            OnExpenseCountChanged(int savedCount, Context context, String userId, Preferences preferences, int neededCount) {
                this.savedCount = savedCount;
                this.context = context;
                this.userId = userId;
                this.preferences = preferences;
                this.neededCount = neededCount;
            }

            /**
             * Function1 handed to computeDataSignature; it receives the signature, or null on
             * failure.
             */
            static final class BackupUploadCallback extends Lambda implements Function1 {
                final OnExpenseCountChanged listener;
                final Integer expenseCount;

                public final void uploadBackup(@Nullable String dataSignature) {
                    boolean isEmpty;
                    // Null (a failed read) and "" (no category expenses) both count as empty and
                    // skip the upload.
                    if (dataSignature != null && dataSignature.length() != 0) {
                        isEmpty = false;
                    } else {
                        isEmpty = true;
                    }
                    // The upload goes to this user's "silentautobackup/" path. UpdateCountCallback
                    // moves the mark only when the service calls it.
                    if (!isEmpty) {
                        (new FirebaseDataService(listener.context)).uploadBackup(listener.userId, dataSignature, "silentautobackup/", new BackupUploadCallback.UpdateCountCallback(this), null);
                    }

                }

                @Override
                public Object invoke(Object dataSignature) {
                    uploadBackup((String) dataSignature);
                    return Unit.INSTANCE;
                }

                BackupUploadCallback(OnExpenseCountChanged listener, Integer expenseCount) {
                    // super(1) gives the lambda an arity of 1 to match Function1.
                    super(1);
                    this.listener = listener;
                    this.expenseCount = expenseCount;
                }

                static final class UpdateCountCallback extends Lambda implements Function0 {
                    final BackupUploadCallback uploadCallback;

                    public final void updateExpenseCount() {
                        // The new mark is the count at trigger time plus the threshold. Backing up
                        // at 51 expenses with a threshold of 50 stores 101, so the next backup
                        // needs at least 102 expenses.
                        uploadCallback.listener.preferences.putInt("KEY_EXPENSE_COUNT_AUTO_BACKUP", uploadCallback.expenseCount + uploadCallback.listener.neededCount);
                    }

                    @Override
                    public Object invoke() {
                        updateExpenseCount();
                        return Unit.INSTANCE;
                    }

                    UpdateCountCallback(BackupUploadCallback uploadCallback) {
                        // super(0) gives the lambda an arity of 0 to match Function0.
                        super(0);
                        this.uploadCallback = uploadCallback;
                    }
                }
            }
        }

        static final class IgnoreError<T> implements Consumer<Throwable> {
            public static final AutoBackup.IgnoreError INSTANCE;

            @Override
            public final void accept(Throwable error) {
                // Errors from the count query are printed and recorded, then dropped. The mark is
                // left unchanged, so the next checkAutoBackup call tries again.
                error.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(error);
            }

            static {
                INSTANCE = new AutoBackup.IgnoreError();

            }
        }


    /**
     * OnExpenseCountChanged reaches computeDataSignature through this single instance.
     */
    public static final AutoBackup INSTANCE;
    static {
        INSTANCE = new AutoBackup();

    }
}
