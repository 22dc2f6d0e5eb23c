/*
 * Maps ScheduledExpenseModel rows in the scheduled_expense table to SQL. Inserts, updates and
 * deletes by id go through three statement holders that the constructor builds once around the
 * shared RoomDatabase. Two reads join each row with its account and category rows into
 * ScheduledExpenseSummary objects. The insert is deferred inside a Single and touches the database
 * only when subscribed, while update and deleteById run at once on the calling thread. The list
 * read is a Flowable that re-runs its query when any of the three joined tables changes, and the
 * single-row read emits once or fails when no row matches.
 */
package com.ixlanex.expensetracker.databaseutils.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixlanex.expensetracker.databaseutils.models.ScheduledExpenseModel;
import com.ixlanex.expensetracker.databaseutils.models.dtos.ScheduledExpenseSummary;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO for the scheduled_expense table, typed against ScheduledExpenseModel and ScheduledExpenseSummary.
 * Every write runs inside its own transaction on the shared RoomDatabase, so a failed statement
 * rolls back and leaves no partial row.
 */
public final class ScheduledExpenseDaoImpl implements ScheduledExpenseDao {
    /**
     * Shared database that every adapter and statement below is bound to; all transactions and
     * queries in this class go through it.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ScheduledExpenseModel> __insertionAdapterOfScheduledExpenseModel;

    private final EntityDeletionOrUpdateAdapter<ScheduledExpenseModel> __updateAdapterOfScheduledExpenseModel;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public ScheduledExpenseDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Binds the nine columns in the order the INSERT lists them. nullif(?, 0) turns an id of 0
        // into NULL so the database assigns the key, while a non-zero id is written as given. A
        // constraint clash aborts the statement, and the caller's transaction then rolls back.
        this.__insertionAdapterOfScheduledExpenseModel = new EntityInsertionAdapter<ScheduledExpenseModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `scheduled_expense` (`id`,`period`,`periodtype`,`occurrence`,`nextoccurrencedate`,`categoryid`,`accountid`,`amount`,`note`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScheduledExpenseModel value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getPeriod());
                stmt.bindLong(3, value.getPeriodType());
                stmt.bindLong(4, value.getOccurrence());
                stmt.bindLong(5, value.getNextOccurrenceDate());
                stmt.bindLong(6, value.getCategoryId());
                stmt.bindLong(7, value.getAccountId());
                stmt.bindDouble(8, value.getAmount());
                // bindString does not take null, so a missing note is stored as SQL NULL instead.
                if (value.getNote() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getNote());
                }
            }
        };
        // Binds the same nine values as the insert, plus the id a tenth time for the WHERE clause;
        // parameter positions must follow the column order in the query string.
        this.__updateAdapterOfScheduledExpenseModel = new EntityDeletionOrUpdateAdapter<ScheduledExpenseModel>(__db) {
            @Override
            public String createQuery() {
                // The id is both set and matched. A ScheduledExpenseModel whose id has no row updates nothing
                // and raises no error.
                return "UPDATE OR ABORT `scheduled_expense` SET `id` = ?,`period` = ?,`periodtype` = ?,`occurrence` = ?,`nextoccurrencedate` = ?,`categoryid` = ?,`accountid` = ?,`amount` = ?,`note` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScheduledExpenseModel value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getPeriod());
                stmt.bindLong(3, value.getPeriodType());
                stmt.bindLong(4, value.getOccurrence());
                stmt.bindLong(5, value.getNextOccurrenceDate());
                stmt.bindLong(6, value.getCategoryId());
                stmt.bindLong(7, value.getAccountId());
                stmt.bindDouble(8, value.getAmount());
                if (value.getNote() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getNote());
                }
                // The tenth parameter is the WHERE id. Because the SET id takes the same value,
                // the row's key never changes through this update.
                stmt.bindLong(10, value.getId());
            }
        };
        // One reusable DELETE statement; deleteById acquires and releases it, so repeated deletes
        // reuse the compiled SQL.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "Delete from scheduled_expense Where id = ?";
                return _query;
            }
        };
    }

    @Override
    public Single<Long> insert(final ScheduledExpenseModel scheduledExpense) {
        // Nothing runs until a subscriber arrives. The Callable then opens a transaction, inserts,
        // and emits the new row id: an insert that creates row 12 emits 12L. If the insert throws,
        // the Single signals the error instead.
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                __db.beginTransaction();
                try {
                    // insertAndReturnId yields the rowid of the row just written.
                    long _result = __insertionAdapterOfScheduledExpenseModel.insertAndReturnId(scheduledExpense);
                    // Marking success before the finally block is what lets endTransaction commit;
                    // if the insert throws, this line is skipped and the transaction rolls back.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public void update(final ScheduledExpenseModel scheduledExpense) {
        // Room check that no suspending transaction is in progress before this blocking write
        // starts its own.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns how many rows changed, but that count is not passed back to the
            // caller.
            __updateAdapterOfScheduledExpenseModel.handle(scheduledExpense);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(long id) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before binding and released in the finally after
        // endTransaction, so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // SQL parameters are 1-based, and the id is the only one.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // Deleting an id that has no row changes nothing and raises no error; the count of
            // removed rows is dropped.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public Flowable<List<ScheduledExpenseSummary>> getScheduledExpenseSummaries() {
        // The inner joins drop any scheduled expense whose account or category row is missing, so
        // the list can be shorter than the table.
        final String _sql = "SELECT scheduled_expense.id, scheduled_expense.period, scheduled_expense.periodtype,scheduled_expense.occurrence,scheduled_expense.nextoccurrencedate,scheduled_expense.categoryid,category.category_name,category.icon_name,scheduled_expense.accountid,account.name,account.icon,scheduled_expense.amount,scheduled_expense.note FROM ((scheduled_expense INNER JOIN account ON scheduled_expense.accountid = account.id) INNER JOIN category ON scheduled_expense.categoryid = category.id)";
        // No bind arguments. The query object lives as long as the Flowable and is released only
        // in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table names tell RxRoom which changes re-run the Callable, so renaming an account or
        // category also emits a fresh list. The false flag means the read is not wrapped in a
        // transaction.
        return RxRoom.createFlowable(__db, false, new String[] {"scheduled_expense","account","category"}, new Callable<List<ScheduledExpenseSummary>>() {
            @Override
            public List<ScheduledExpenseSummary> call() {
                // Runs on each emission. The null cancellation signal means a running query cannot
                // be cancelled part way.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indices are looked up by column label, and getColumnIndexOrThrow throws if a
                    // label is absent. Only scheduled_expense.id is selected, so "id" is
                    // unambiguous. Adding account.id or category.id to the SELECT would give two
                    // columns labelled id.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
                    final int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "periodtype");
                    final int _cursorIndexOfOccurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrence");
                    final int _cursorIndexOfNextOccurrenceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextoccurrencedate");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryid");
                    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
                    final int _cursorIndexOfCategoryIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_name");
                    final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountid");
                    final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAccountIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    // Presized to the row count; an empty join yields an empty list rather than an
                    // error.
                    final List<ScheduledExpenseSummary> _result = new ArrayList<ScheduledExpenseSummary>(_cursor.getCount());
                    // Each joined row becomes one new summary, read by the indices found above.
                    while(_cursor.moveToNext()) {
                        final ScheduledExpenseSummary _item;
                        _item = new ScheduledExpenseSummary();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final int _tmpPeriod;
                        _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
                        _item.setPeriod(_tmpPeriod);
                        final int _tmpPeriodtype;
                        _tmpPeriodtype = _cursor.getInt(_cursorIndexOfPeriodType);
                        _item.setPeriodType(_tmpPeriodtype);
                        final int _tmpOccurrence;
                        _tmpOccurrence = _cursor.getInt(_cursorIndexOfOccurrence);
                        _item.setOccurrence(_tmpOccurrence);
                        final long _tmpNextoccurrencedate;
                        _tmpNextoccurrencedate = _cursor.getLong(_cursorIndexOfNextOccurrenceDate);
                        _item.setNextOccurrenceDate(_tmpNextoccurrencedate);
                        final int _tmpCategoryid;
                        _tmpCategoryid = _cursor.getInt(_cursorIndexOfCategoryId);
                        _item.setCategoryId(_tmpCategoryid);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        _item.setCategoryName(_tmpCategoryName);
                        final String _tmpCategoryIcon;
                        _tmpCategoryIcon = _cursor.getString(_cursorIndexOfCategoryIcon);
                        _item.setCategoryIcon(_tmpCategoryIcon);
                        final int _tmpAccountid;
                        _tmpAccountid = _cursor.getInt(_cursorIndexOfAccountId);
                        _item.setAccountId(_tmpAccountid);
                        final String _tmpAccName;
                        _tmpAccName = _cursor.getString(_cursorIndexOfAccountName);
                        _item.setAccountName(_tmpAccName);
                        final String _tmpAccountIcon;
                        _tmpAccountIcon = _cursor.getString(_cursorIndexOfAccountIcon);
                        _item.setAccountIcon(_tmpAccountIcon);
                        final double _tmpAmount;
                        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
                        _item.setAmount(_tmpAmount);
                        final String _tmpNote;
                        // getString gives null for a NULL note, so a summary's note can be null.
                        _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        _item.setNote(_tmpNote);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is freed even when a column lookup or getter
                    // throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is returned to Room's pool only when the garbage collector finalizes
                // this callable, not after each emission.
                _statement.release();
            }
        });
    }

    @Override
    public Single<ScheduledExpenseSummary> getScheduledExpenseSummary(long id) {
        // Same join with a WHERE on the scheduled expense id. A scheduled expense whose account or
        // category is missing is not found here, even though its own row exists.
        final String _sql = "SELECT scheduled_expense.id, scheduled_expense.period, scheduled_expense.periodtype,scheduled_expense.occurrence,scheduled_expense.nextoccurrencedate,scheduled_expense.categoryid,category.category_name,category.icon_name,scheduled_expense.accountid,account.name,account.icon,scheduled_expense.amount,scheduled_expense.note FROM ((scheduled_expense INNER JOIN account ON scheduled_expense.accountid = account.id) INNER JOIN category ON scheduled_expense.categoryid = category.id) WHERE scheduled_expense.id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound once, when the Single is built, not at subscription.
        _statement.bindLong(_argIndex, id);
        // createSingle runs the Callable on subscribe and emits one value; unlike the list read,
        // it does not watch for later table changes.
        return RxRoom.createSingle(new Callable<ScheduledExpenseSummary>() {
            @Override
            public ScheduledExpenseSummary call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
                    final int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "periodtype");
                    final int _cursorIndexOfOccurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrence");
                    final int _cursorIndexOfNextOccurrenceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextoccurrencedate");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryid");
                    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
                    final int _cursorIndexOfCategoryIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_name");
                    final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountid");
                    final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAccountIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final ScheduledExpenseSummary _result;
                    // Only the first row is read; any further matching rows are ignored.
                    if(_cursor.moveToFirst()) {
                        _result = new ScheduledExpenseSummary();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final int _tmpPeriod;
                        _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
                        _result.setPeriod(_tmpPeriod);
                        final int _tmpPeriodtype;
                        _tmpPeriodtype = _cursor.getInt(_cursorIndexOfPeriodType);
                        _result.setPeriodType(_tmpPeriodtype);
                        final int _tmpOccurrence;
                        _tmpOccurrence = _cursor.getInt(_cursorIndexOfOccurrence);
                        _result.setOccurrence(_tmpOccurrence);
                        final long _tmpNextoccurrencedate;
                        _tmpNextoccurrencedate = _cursor.getLong(_cursorIndexOfNextOccurrenceDate);
                        _result.setNextOccurrenceDate(_tmpNextoccurrencedate);
                        final int _tmpCategoryid;
                        _tmpCategoryid = _cursor.getInt(_cursorIndexOfCategoryId);
                        _result.setCategoryId(_tmpCategoryid);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        _result.setCategoryName(_tmpCategoryName);
                        final String _tmpCategoryIcon;
                        _tmpCategoryIcon = _cursor.getString(_cursorIndexOfCategoryIcon);
                        _result.setCategoryIcon(_tmpCategoryIcon);
                        final int _tmpAccountid;
                        _tmpAccountid = _cursor.getInt(_cursorIndexOfAccountId);
                        _result.setAccountId(_tmpAccountid);
                        final String _tmpAccName;
                        _tmpAccName = _cursor.getString(_cursorIndexOfAccountName);
                        _result.setAccountName(_tmpAccName);
                        final String _tmpAccountIcon;
                        _tmpAccountIcon = _cursor.getString(_cursorIndexOfAccountIcon);
                        _result.setAccountIcon(_tmpAccountIcon);
                        final double _tmpAmount;
                        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
                        _result.setAmount(_tmpAmount);
                        final String _tmpNote;
                        _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        _result.setNote(_tmpNote);
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so a missing row becomes EmptyResultSetException,
                    // which reaches the subscriber as onError with the SQL text in its message.
                    if(_result == null) {
                        throw new androidx.room.EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Same finalize-time release as the list query.
                _statement.release();
            }
        });
    }
}
