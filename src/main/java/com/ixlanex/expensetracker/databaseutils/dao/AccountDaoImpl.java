package com.ixlanex.expensetracker.databaseutils.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.b;
import androidx.room.c;
import androidx.room.j_2;
import androidx.room.m;
import androidx.room.o;
import androidx.room.r;

import com.ixlanex.expensetracker.databaseutils.models.AccountModel;

import f.r.a.f_2;

import h.a.n;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the `account` table: each write runs in its own transaction, and each read is
 * deferred until it is observed or subscribed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDaoImpl implements AccountDao {
    private final j_2 __db;

    private final c<AccountModel> __insertionAdapterOfAccountModel;

    private final c<AccountModel> __insertionAdapterOfAccountModel_1;

    private final b<AccountModel> __deletionAdapterOfAccountModel;

    private final b<AccountModel> __updateAdapterOfAccountModel;

    private final r __preparedStmtOfDeleteAll;

    public AccountDaoImpl(j_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfAccountModel = new c<AccountModel>(__db) {
            @Override
            public String d() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new model with id 0 gets an
                // auto-assigned key; a nonzero id that already exists replaces that row.
                return "INSERT OR REPLACE INTO `account` (`id`,`name`,`icon`,`amount`,`notremovable`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void g(f_2 stmt, AccountModel value) {
                stmt.U(1, value.getId());
                if (value.getName() == null) {
                    stmt.C(2);
                } else {
                    stmt.u(2, value.getName());
                }
                if (value.getIcon() == null) {
                    stmt.C(3);
                } else {
                    stmt.u(3, value.getIcon());
                }
                stmt.E(4, value.getAmount());
                stmt.U(5, value.getNotremovable());
            }
        };
        this.__insertionAdapterOfAccountModel_1 = new c<AccountModel>(__db) {
            @Override
            public String d() {
                // Same binding as the replace adapter, but a nonzero id that already exists aborts
                // the statement instead of overwriting the row.
                return "INSERT OR ABORT INTO `account` (`id`,`name`,`icon`,`amount`,`notremovable`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void g(f_2 stmt, AccountModel value) {
                stmt.U(1, value.getId());
                if (value.getName() == null) {
                    stmt.C(2);
                } else {
                    stmt.u(2, value.getName());
                }
                if (value.getIcon() == null) {
                    stmt.C(3);
                } else {
                    stmt.u(3, value.getIcon());
                }
                stmt.E(4, value.getAmount());
                stmt.U(5, value.getNotremovable());
            }
        };
        this.__deletionAdapterOfAccountModel = new b<AccountModel>(__db) {
            @Override
            public String d() {
                return "DELETE FROM `account` WHERE `id` = ?";
            }

            @Override
            public void g(f_2 stmt, AccountModel value) {
                stmt.U(1, value.getId());
            }
        };
        this.__updateAdapterOfAccountModel = new b<AccountModel>(__db) {
            @Override
            public String d() {
                // The id is bound both as the new value and as the match key, so the row keeps its
                // key; an update whose id matches no row changes nothing.
                return "UPDATE OR ABORT `account` SET `id` = ?,`name` = ?,`icon` = ?,`amount` = ?,`notremovable` = ? WHERE `id` = ?";
            }

            @Override
            public void g(f_2 stmt, AccountModel value) {
                stmt.U(1, value.getId());
                if (value.getName() == null) {
                    stmt.C(2);
                } else {
                    stmt.u(2, value.getName());
                }
                if (value.getIcon() == null) {
                    stmt.C(3);
                } else {
                    stmt.u(3, value.getIcon());
                }
                stmt.E(4, value.getAmount());
                stmt.U(5, value.getNotremovable());
                // Parameter 6 is the WHERE key and must match parameter 1, or the row's id would
                // change.
                stmt.U(6, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new r(__db) {
            @Override
            public String d() {
                final String _query = "DELETE FROM account";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        // The db checks run before the transaction opens, so a failed check leaves no transaction
        // open.
        __db.b();
        final f_2 _stmt = __preparedStmtOfDeleteAll.a();
        __db.c();
        try {
            _stmt.w();
            __db.t();
        } finally {
            // Ends the transaction in every case; if t() was never reached because the delete
            // threw, the delete is rolled back.
            __db.g();
            // Hands the shared prepared statement back so later calls can reuse it; this runs even
            // when the delete fails.
            __preparedStmtOfDeleteAll.f(_stmt);
        }
    }

    @Override
    public LiveData<Integer> countAccounts() {
        // COUNT(name) skips rows whose name is NULL, so accounts with a null name are not counted.
        final String _sql = "SELECT COUNT(name) FROM account";
        final m _statement = m.f(_sql, 0);
        // The query reruns whenever the `account` table is invalidated, so observers see fresh
        // counts after each write.
        return __db.i().d(new String[]{"account"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = androidx.room.u.c.b(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        // An aggregate query always returns one row, so this branch is a defensive
                        // fallback.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query only when the callable is garbage-collected, because
                // the LiveData can rerun it many times.
                _statement.q();
            }
        });
    }

    @Override
    public void insertAll(AccountModel... accounts) {
        __db.b();
        __db.c();
        try {
            // Uses the abort adapter, so one duplicate id fails the call and the transaction rolls
            // back every row in the batch.
            __insertionAdapterOfAccountModel_1.i(accounts);
            __db.t();
        } finally {
            __db.g();
        }
    }

    @Override
    public void update(AccountModel accountModel) {
        __db.b();
        __db.c();
        try {
            __updateAdapterOfAccountModel.h(accountModel);
            __db.t();
        } finally {
            __db.g();
        }
    }

    @Override
    public void insert(AccountModel AccountModel) {
        __db.b();
        __db.c();
        try {
            // Uses the replace adapter, so inserting an existing id overwrites that row instead of
            // failing.
            __insertionAdapterOfAccountModel.h(AccountModel);
            __db.t();
        } finally {
            __db.g();
        }
    }

    @Override
    public n<List<AccountModel>> getAll() {
        final String _sql = "Select * from account";
        final m _statement = m.f(_sql, 0);
        // The query runs only on subscription and again on every new subscription; an empty table
        // yields an empty list.
        return o.c(new Callable<List<AccountModel>>() {
            @Override
            public List<AccountModel> call() throws Exception {
                final Cursor _cursor = androidx.room.u.c.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.u.b.b(_cursor, "id");
                    final int _cursorIndexOfName = androidx.room.u.b.b(_cursor, "name");
                    final int _cursorIndexOfIcon = androidx.room.u.b.b(_cursor, "icon");
                    final int _cursorIndexOfAmount = androidx.room.u.b.b(_cursor, "amount");
                    final int _cursorIndexOfNotremovable = androidx.room.u.b.b(_cursor, "notremovable");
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
                        // The id is not a constructor argument, so it is set after construction.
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
                _statement.q();
            }
        });
    }

    @Override
    public void delete(AccountModel accountModel) {
        __db.b();
        __db.c();
        try {
            __deletionAdapterOfAccountModel.h(accountModel);
            __db.t();
        } finally {
            __db.g();
        }
    }

    @Override
    public LiveData<Double> getTotalAmount() {
        // SUM over no rows is NULL, so observers receive null rather than 0.0 when there are no
        // accounts.
        final String _sql = "SELECT sum(amount) FROM account";
        final m _statement = m.f(_sql, 0);
        return __db.i().d(new String[]{"account"}, false, new Callable<Double>() {
            @Override
            public Double call() throws Exception {
                final Cursor _cursor = androidx.room.u.c.b(__db, _statement, false, null);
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
                _statement.q();
            }
        });
    }

    @Override
    public n<AccountModel> getById(int id) {
        final String _sql = "SELECT * FROM account WHERE id=?";
        // The 1 reserves one bind slot for the id parameter below.
        final m _statement = m.f(_sql, 1);
        int _argIndex = 1;
        _statement.U(_argIndex, id);
        return o.c(new Callable<AccountModel>() {
            @Override
            public AccountModel call() throws Exception {
                final Cursor _cursor = androidx.room.u.c.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.u.b.b(_cursor, "id");
                    final int _cursorIndexOfName = androidx.room.u.b.b(_cursor, "name");
                    final int _cursorIndexOfIcon = androidx.room.u.b.b(_cursor, "icon");
                    final int _cursorIndexOfAmount = androidx.room.u.b.b(_cursor, "amount");
                    final int _cursorIndexOfNotremovable = androidx.room.u.b.b(_cursor, "notremovable");
                    final AccountModel _result;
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
                    // A missing row becomes EmptyResultSetException, so subscribers get an error
                    // instead of a null value.
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.a());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.q();
            }
        });
    }
}
