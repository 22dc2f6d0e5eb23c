/*
 * Reads rows of the expense table joined with their category and maps each one into a
 * CategoryExpense holding a nested CategoryModel. getCategoryExpenses binds start and end into the
 * join filtered on datetime, and wraps it in a Flowable that queries again whenever either table
 * changes. observeCategoryExpenses returns the same Flowable, while getAllCategoryExpenses runs
 * the unfiltered join once as a Single. All three use the reader callable, which runs the bound
 * statement, maps the cursor and closes it.
 */
package com.ixlanex.expensetracker.databaseutils.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;
import com.ixlanex.expensetracker.databaseutils.models.dtos.CategoryExpense;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads expenses joined with their category; the range query is in epoch millis, both ends included.
 */
public final class CategoryExpenseDaoImpl implements CategoryExpenseDao {
    /**
     * The inner join drops any expense whose category_id has no matching category row.
     */
    private static final String SELECT = "SELECT expense.id, expense.category_id, expense.account_id, expense.amount, expense.datetime, expense.note, category.category_name, category.icon_name, category.notremovable FROM expense INNER JOIN category ON expense.category_id = category.id";

    private final RoomDatabase __db;

    public CategoryExpenseDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public Flowable<List<CategoryExpense>> getCategoryExpenses(long start, long endDate) {
        final String _sql = SELECT + " WHERE expense.datetime BETWEEN ? AND ?";
        // The argument count 2 matches the two placeholders, which are bound at indexes 1 and 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, start);
        _statement.bindLong(2, endDate);
        // Re-emits whenever expense or category changes.
        return RxRoom.createFlowable(__db, false, new String[] {"expense","category"}, reader(_statement));
    }

    @Override
    public Single<List<CategoryExpense>> getAllCategoryExpenses() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT, 0);
        return RxRoom.createSingle(reader(_statement));
    }

    @Override
    public Flowable<List<CategoryExpense>> observeCategoryExpenses(long start, long endDate) {
        return getCategoryExpenses(start, endDate);
    }

    /**
     * The same statement is reused for each run of call(), and the Flowable repeats call() after
     * every table change.
     */
    private Callable<List<CategoryExpense>> reader(final RoomSQLiteQuery _statement) {
        return new Callable<List<CategoryExpense>>() {
            @Override
            public List<CategoryExpense> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are found once per run; getColumnIndexOrThrow throws
                    // IllegalArgumentException if a column is missing.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_name");
                    final int _cursorIndexOfNotremovable = CursorUtil.getColumnIndexOrThrow(_cursor, "notremovable");
                    final List<CategoryExpense> _result = new ArrayList<CategoryExpense>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final CategoryExpense _item = new CategoryExpense();
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
                        _item.setAccountId(_cursor.getInt(_cursorIndexOfAccountId));
                        // Each row is one expense, so totalAmount carries that expense's single
                        // amount; nothing is summed here.
                        _item.setTotalAmount(_cursor.getDouble(_cursorIndexOfAmount));
                        _item.setDatetime(_cursor.getLong(_cursorIndexOfDatetime));
                        _item.setNote(_cursor.getString(_cursorIndexOfNote));
                        final CategoryModel _tmpCategory = new CategoryModel(_cursor.getString(_cursorIndexOfName),_cursor.getString(_cursorIndexOfIcon),_cursor.getInt(_cursorIndexOfNotremovable));
                        // The category id comes from the expense's category_id, which the join
                        // condition makes equal to category.id.
                        _tmpCategory.setId(_item.getCategoryId());
                        _item.setCategory(_tmpCategory);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so that a failing row mapping does not leave the cursor
                    // open.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement goes back to Room's pool only when the callable is
                // garbage-collected, so it stays bound for as long as a stream can rerun it.
                _statement.release();
            }
        };
    }
}
