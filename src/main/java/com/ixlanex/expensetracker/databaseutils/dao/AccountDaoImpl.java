/*
 * Implements AccountDao on top of a RoomDatabase, turning each method into SQL against the
 * `account` table. Every write runs inside its own transaction: a prepared adapter or shared
 * statement is executed, and then the transaction is marked successful, so a thrown exception
 * rolls the write back. Reads acquire a pooled RoomSQLiteQuery up front and wrap the query in a
 * Callable. RxRoom.createSingle runs that Callable on subscription, and the invalidation tracker's
 * LiveData re-runs it whenever the `account` table changes while observed. Each Callable releases
 * its query in finalize, so the statement lives as long as the returned Single or LiveData.
 */
package com.ixlanex.expensetracker.databaseutils.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.ixlanex.expensetracker.databaseutils.models.AccountModel;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDaoImpl implements AccountDao {
    // Database every statement runs against; it also supplies the transactions and the
    // invalidation tracker behind the LiveData queries.
    private final RoomDatabase __db;

    // Replace-on-conflict inserter used by insert(): a row whose id already exists is overwritten
    // instead of failing.
    private final EntityInsertionAdapter<AccountModel> __insertionAdapterOfAccountModel;

    // Abort-on-conflict inserter used only by insertAll(): a duplicate id throws, which rolls back
    // the whole batch.
    private final EntityInsertionAdapter<AccountModel> __insertionAdapterOfAccountModel_1;

    // Deletes by primary key only; every other field of the passed model is ignored.
    private final EntityDeletionOrUpdateAdapter<AccountModel> __deletionAdapterOfAccountModel;

    // Rewrites every column of the row whose id matches the model's id.
    private final EntityDeletionOrUpdateAdapter<AccountModel> __updateAdapterOfAccountModel;

    // Shared unfiltered delete statement, borrowed per call with acquire() and handed back with
    // release().
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AccountDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAccountModel = new EntityInsertionAdapter<AccountModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so the database can assign the key,
                // assuming id is an INTEGER PRIMARY KEY; e.g. a new model with id 0 gets the next
                // row id, while id 5 replaces row 5.
                return "INSERT OR REPLACE INTO `account` (`id`,`name`,`icon`,`amount`,`notremovable`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AccountModel value) {
                // Slot order must match the column list: 1 id, 2 name, 3 icon, 4 amount, 5
                // notremovable; null strings go through bindNull rather than bindString.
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
                stmt.bindDouble(4, value.getAmount());
                stmt.bindLong(5, value.getNotremovable());
            }
        };
        this.__insertionAdapterOfAccountModel_1 = new EntityInsertionAdapter<AccountModel>(__db) {
            @Override
            public String createQuery() {
                // Same column list and bindings as the REPLACE variant; only the conflict clause
                // differs, so an existing id raises a constraint error here.
                return "INSERT OR ABORT INTO `account` (`id`,`name`,`icon`,`amount`,`notremovable`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AccountModel value) {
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
                stmt.bindDouble(4, value.getAmount());
                stmt.bindLong(5, value.getNotremovable());
            }
        };
        this.__deletionAdapterOfAccountModel = new EntityDeletionOrUpdateAdapter<AccountModel>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `account` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AccountModel value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfAccountModel = new EntityDeletionOrUpdateAdapter<AccountModel>(__db) {
            @Override
            public String createQuery() {
                // The id is also written back as itself; slot 6 is the WHERE key, so a model with
                // id 3 binds 3 at slots 1 and 6. If no row has that id, nothing changes and no
                // error is raised.
                return "UPDATE OR ABORT `account` SET `id` = ?,`name` = ?,`icon` = ?,`amount` = ?,`notremovable` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AccountModel value) {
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
                stmt.bindDouble(4, value.getAmount());
                stmt.bindLong(5, value.getNotremovable());
                // Must carry the same id as slot 1, otherwise the update would target one row and
                // rewrite its key to another.
                stmt.bindLong(6, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every account row is removed, including ones flagged
                // notremovable.
                final String _query = "DELETE FROM account";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        // Rejects being called from within a suspending transaction before opening a blocking one.
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction starts; the finally block hands it back after the
        // transaction ends, so the shared slot is freed even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // Ends the transaction in every case; if setTransactionSuccessful() was never reached because the delete
            // threw, the delete is rolled back.
            __db.endTransaction();
            // Returns the statement to the shared slot so the next deleteAll() can reuse it
            // instead of compiling a new one.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public LiveData<Integer> countAccounts() {
        // COUNT(name) counts only rows whose name is not NULL, e.g. three rows with one null name
        // yield 2; an empty table yields 0, not NULL.
        final String _sql = "SELECT COUNT(name) FROM account";
        // Acquired once and reused on every re-query of the LiveData; it is released only when the
        // Callable is finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The LiveData re-runs call() whenever the tracker reports a change to `account` while it
        // has active observers; false means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"account"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // The null branches map a missing row or a NULL aggregate to a null LiveData
                    // value instead of throwing.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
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
                _statement.release();
            }
        });
    }

    @Override
    public void insertAll(AccountModel... accounts) {
        // All rows share one transaction: for three accounts where the second id already exists,
        // the abort clause throws and none of the three is stored.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAccountModel_1.insert(accounts);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(AccountModel accountModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle() returns the affected-row count, which is dropped here, so updating an id
            // that is not in the table completes silently.
            __updateAdapterOfAccountModel.handle(accountModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(AccountModel accountModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Uses the REPLACE adapter, so unlike insertAll() a duplicate id overwrites the stored
            // row.
            __insertionAdapterOfAccountModel.insert(accountModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<List<AccountModel>> getAll() {
        // No ORDER BY, so list order follows whatever order the database returns.
        final String _sql = "Select * from account";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<AccountModel>>() {
            @Override
            public List<AccountModel> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query; a missing column
                    // throws instead of reading the wrong field.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIcon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfNotremovable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notremovable");
                    // Presized to the row count; an empty table emits an empty list, not an error.
                    final List<AccountModel> _result = new ArrayList<AccountModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AccountModel _item;
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpIcon;
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        final double _tmpAmount;
                        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
                        final int _tmpNotremovable;
                        _tmpNotremovable = _cursor.getInt(_cursorIndexOfNotremovable);
                        // The id is not a constructor argument, so it is set on the model after
                        // construction.
                        _item = new AccountModel(_tmpName,_tmpIcon,_tmpAmount,_tmpNotremovable);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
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

    @Override
    public void delete(AccountModel accountModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes by id only; a model whose id matches no row removes nothing and raises no
            // error.
            __deletionAdapterOfAccountModel.handle(accountModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<Double> getTotalAmount() {
        // SUM over an empty table is NULL, so observers receive null rather than 0.0; amounts 10.5
        // and -3 give 7.5.
        final String _sql = "SELECT sum(amount) FROM account";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"account"}, false, new Callable<Double>() {
            @Override
            public Double call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final Double _result;
                    if (_cursor.moveToFirst()) {
                        final Double _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getDouble(0);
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
                _statement.release();
            }
        });
    }

    @Override
    public Single<AccountModel> getById(int id) {
        final String _sql = "SELECT * FROM account WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound when getById() is called, so each call holds its own query with its own
        // argument.
        _statement.bindLong(_argIndex, id);
        return RxRoom.createSingle(new Callable<AccountModel>() {
            @Override
            public AccountModel call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIcon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfNotremovable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notremovable");
                    final AccountModel _result;
                    // Only the first row is read; any later rows with the same id would be
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpIcon;
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        final double _tmpAmount;
                        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
                        final int _tmpNotremovable;
                        _tmpNotremovable = _cursor.getInt(_cursorIndexOfNotremovable);
                        _result = new AccountModel(_tmpName,_tmpIcon,_tmpAmount,_tmpNotremovable);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.setId(_tmpId);
                    } else {
                        _result = null;
                    }
                    // RxJava Singles cannot emit null, so a missing id surfaces as an
                    // EmptyResultSetException error instead.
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
                _statement.release();
            }
        });
    }
}
