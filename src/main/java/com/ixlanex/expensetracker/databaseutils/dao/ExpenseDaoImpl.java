/*
 * Writes and reads the expense table through the shared RoomDatabase. insert binds an ExpenseModel
 * into a prepared INSERT, deleteByCategoryId runs a reusable DELETE statement, and the reads
 * return RxJava Singles that run their query when subscribed. Each write first checks that it is
 * not inside a suspending transaction, then begins a transaction, marks it successful only after
 * the statement returns, and ends it in finally, so a throwing statement rolls back.
 * getCategoryExpenses hands the joined read to CategoryExpenseDaoImpl on the same database.
 */
package com.ixlanex.expensetracker.databaseutils.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixlanex.expensetracker.databaseutils.models.ExpenseModel;
import com.ixlanex.expensetracker.databaseutils.models.dtos.CategoryExpense;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the `expense` table. Every write runs in its own transaction on the shared RoomDatabase.
 */
public final class ExpenseDaoImpl implements ExpenseDao {
    private final RoomDatabase __db;

    /**
     * Holds the INSERT text and the mapping of model fields to its placeholders.
     */
    private final EntityInsertionAdapter<ExpenseModel> __insertionAdapterOfExpenseModel;

    /**
     * One compiled DELETE is reused across calls, and each acquire must be paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByCategoryId;

    public ExpenseDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfExpenseModel = new EntityInsertionAdapter<ExpenseModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so that SQLite assigns a new rowid,
                // while any other id is inserted as given. OR ABORT makes a duplicate id throw a
                // constraint exception and undo the statement. For example, id 0 gives a new row
                // with a generated id, and id 7 gives row 7, or fails if row 7 already exists.
                return "INSERT OR ABORT INTO `expense` (`id`,`category_id`,`account_id`,`amount`,`datetime`,`note`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExpenseModel value) {
                // Placeholder indexes are 1-based and follow the column order in the INSERT.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getCategoryId());
                stmt.bindLong(3, value.getAccountId());
                stmt.bindDouble(4, value.getAmount());
                stmt.bindLong(5, value.getDatetime());
                // A null note is stored as SQL NULL, since bindString does not accept null.
                if (value.getNote() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getNote());
                }
            }
        };
        this.__preparedStmtOfDeleteByCategoryId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM expense WHERE category_id = ?";
            }
        };
    }

    @Override
    public void insert(ExpenseModel expenseModel) {
        // Throws if called from inside a Room suspending transaction on this thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfExpenseModel.insert(expenseModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByCategoryId(int categoryId) {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally, so the shared statement is
        // returned even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCategoryId.acquire();
        _stmt.bindLong(1, categoryId);
        __db.beginTransaction();
        try {
            // The number of deleted rows is discarded; a category with no expenses deletes nothing
            // and still succeeds.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByCategoryId.release(_stmt);
        }
    }

    @Override
    public Single<List<ExpenseModel>> getAllExpenses() {
        // The query is only prepared here; it runs each time the returned Single is subscribed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM expense", 0);
        return RxRoom.createSingle(new Callable<List<ExpenseModel>>() {
            @Override
            public List<ExpenseModel> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final List<ExpenseModel> _result = new ArrayList<ExpenseModel>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ExpenseModel _item = new ExpenseModel();
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
                        _item.setAccountId(_cursor.getInt(_cursorIndexOfAccountId));
                        _item.setAmount(_cursor.getDouble(_cursorIndexOfAmount));
                        _item.setDatetime(_cursor.getLong(_cursorIndexOfDatetime));
                        _item.setNote(_cursor.getString(_cursorIndexOfNote));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<Integer> getExpenseCount() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM expense", 0);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT(*) without GROUP BY yields exactly one row, which holds 0 for an empty
                    // table.
                    if(_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _result = _cursor.getInt(0);
                    } else {
                        _result = null;
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the statement to Room's pool once the callable is garbage-collected.
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<CategoryExpense>> getCategoryExpenses() {
        // A new reader over the same database is created on each call, and its inner join leaves
        // out expenses without a matching category.
        return new CategoryExpenseDaoImpl(__db).getAllCategoryExpenses();
    }
}
