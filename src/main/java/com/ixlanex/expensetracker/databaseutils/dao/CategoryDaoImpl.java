/*
 * Implements CategoryDao over a RoomDatabase, mapping CategoryModel to the `category` table, where
 * the name and icon fields live in the `category_name` and `icon_name` columns. Each write borrows
 * an adapter or shared statement and runs it in its own transaction, which is committed only if
 * the statement returns normally. countCategories() hands back LiveData that re-queries whenever
 * `category` changes, and getAll() hands back a Single that queries on subscription. Both read
 * paths keep their pooled query until the wrapping Callable is finalized.
 */
package com.ixlanex.expensetracker.databaseutils.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl implements CategoryDao {
    private final RoomDatabase __db;

    // Used by insert(): an existing id is overwritten because of the REPLACE clause.
    private final EntityInsertionAdapter<CategoryModel> __insertionAdapterOfCategoryModel;

    // Used by insertAll(): an existing id aborts the statement and, with it, the batch.
    private final EntityInsertionAdapter<CategoryModel> __insertionAdapterOfCategoryModel_1;

    private final EntityDeletionOrUpdateAdapter<CategoryModel> __deletionAdapterOfCategoryModel;

    // Targets the row by id and rewrites all four columns.
    private final EntityDeletionOrUpdateAdapter<CategoryModel> __updateAdapterOfCategoryModel;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CategoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategoryModel = new EntityInsertionAdapter<CategoryModel>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 is turned into NULL by nullif, so the database picks the key when id
                // is an INTEGER PRIMARY KEY; a nonzero id is stored as given.
                return "INSERT OR REPLACE INTO `category` (`id`,`category_name`,`icon_name`,`notremovable`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategoryModel value) {
                // Slots follow the column list: 1 id, 2 category_name from getName(), 3 icon_name
                // from getIcon(), 4 notremovable.
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIcon());
                }
                stmt.bindLong(4, value.getNotremovable());
            }
        };
        this.__insertionAdapterOfCategoryModel_1 = new EntityInsertionAdapter<CategoryModel>(__db) {
            @Override
            public String createQuery() {
                // Identical to the REPLACE inserter except for the conflict clause.
                return "INSERT OR ABORT INTO `category` (`id`,`category_name`,`icon_name`,`notremovable`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategoryModel value) {
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIcon());
                }
                stmt.bindLong(4, value.getNotremovable());
            }
        };
        this.__deletionAdapterOfCategoryModel = new EntityDeletionOrUpdateAdapter<CategoryModel>(__db) {
            @Override
            public String createQuery() {
                // Only the id is bound; the rest of the model plays no part in the delete.
                return "DELETE FROM `category` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategoryModel value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfCategoryModel = new EntityDeletionOrUpdateAdapter<CategoryModel>(__db) {
            @Override
            public String createQuery() {
                // Slot 5 is the WHERE key and repeats the id from slot 1, so the key itself never
                // changes.
                return "UPDATE OR ABORT `category` SET `id` = ?,`category_name` = ?,`icon_name` = ?,`notremovable` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategoryModel value) {
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIcon());
                }
                stmt.bindLong(4, value.getNotremovable());
                stmt.bindLong(5, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every category row regardless of its notremovable value.
                final String _query = "DELETE FROM category";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Borrowed before the transaction and released after it ends, so the shared statement is
        // returned even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insert(CategoryModel categoryModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // REPLACE semantics mean inserting a model with an existing id overwrites that row.
            __insertionAdapterOfCategoryModel.insert(categoryModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(CategoryModel categoryModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The affected-row count is discarded, so an unknown id is a silent no-op.
            __updateAdapterOfCategoryModel.handle(categoryModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(CategoryModel categoryModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfCategoryModel.handle(categoryModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(CategoryModel... categories) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One transaction covers the whole array; a single duplicate id rolls back every row
            // in the call, and an empty array commits nothing.
            __insertionAdapterOfCategoryModel_1.insert(categories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<Integer> countCategories() {
        // Counts only rows with a non-null category_name; an empty table gives 0.
        final String _sql = "SELECT COUNT(category_name) FROM category";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Recomputed on each change to `category` while observed; the statement acquired just
        // above is reused for every recomputation.
        return __db.getInvalidationTracker().createLiveData(new String[]{"category"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        // A NULL or absent result becomes a null LiveData value rather than an
                        // exception.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query once the Callable, and so the LiveData, is
                // garbage-collected.
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<CategoryModel>> getAll() {
        // No ORDER BY, so list order is whatever the database yields.
        final String _sql = "Select * from category";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<CategoryModel>>() {
            @Override
            public List<CategoryModel> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // The model's name and icon come from the `category_name` and `icon_name`
                    // columns, not from columns named after the fields.
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
                    final int _cursorIndexOfIcon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "icon_name");
                    final int _cursorIndexOfNotremovable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notremovable");
                    // Sized from the row count; no rows means an empty list is emitted.
                    final List<CategoryModel> _result = new ArrayList<CategoryModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CategoryModel _item;
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpIcon;
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        final int _tmpNotremovable;
                        _tmpNotremovable = _cursor.getInt(_cursorIndexOfNotremovable);
                        _item = new CategoryModel(_tmpName,_tmpIcon,_tmpNotremovable);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        // Id is assigned after construction because the constructor takes only
                        // name, icon and notremovable.
                        _item.setId(_tmpId);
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
}
