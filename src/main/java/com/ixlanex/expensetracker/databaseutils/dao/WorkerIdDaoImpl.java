/*
 * Stores links between a scheduled expense id and a worker id string in the workers_ids table. The
 * constructor builds three adapters holding the INSERT, DELETE and UPDATE SQL; the delete and
 * update match rows by the WorkerId's own id. insert, update and delete run synchronously inside a
 * transaction on the shared database. The lookup by scheduled expense id is a deferred Single that
 * reads only the first matching row and fails with EmptyResultSetException when none exists.
 */
package com.ixlanex.expensetracker.databaseutils.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixlanex.expensetracker.databaseutils.models.WorkerId;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class WorkerIdDaoImpl implements WorkerIdDao {
    /**
     * Shared database that all three adapters and every transaction here use.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<WorkerId> __insertionAdapterOfWorkerId;

    private final EntityDeletionOrUpdateAdapter<WorkerId> __deletionAdapterOfWorkerId;

    private final EntityDeletionOrUpdateAdapter<WorkerId> __updateAdapterOfWorkerId;

    public WorkerIdDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // nullif(?, 0) lets the database assign the key when the WorkerId's id is 0; a non-zero id
        // is inserted as given.
        this.__insertionAdapterOfWorkerId = new EntityInsertionAdapter<WorkerId>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `workers_ids` (`id`,`scheduled_expense_id`,`worker_id`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WorkerId value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getScheduledExpenseId());
                // bindString does not take null, so a missing worker id is stored as SQL NULL.
                if (value.getWorkerId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getWorkerId());
                }
            }
        };
        // Matches only the row id, so the WorkerId passed in must carry the id its row has; one
        // whose id matches no row deletes nothing and raises no error.
        this.__deletionAdapterOfWorkerId = new EntityDeletionOrUpdateAdapter<WorkerId>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `workers_ids` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WorkerId value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfWorkerId = new EntityDeletionOrUpdateAdapter<WorkerId>(__db) {
            @Override
            public String createQuery() {
                // The id is both set and matched, so an update never moves a row to a new key; the
                // scheduled expense id and worker id can both change.
                return "UPDATE OR ABORT `workers_ids` SET `id` = ?,`scheduled_expense_id` = ?,`worker_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WorkerId value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getScheduledExpenseId());
                if (value.getWorkerId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getWorkerId());
                }
                // The fourth parameter is the WHERE id and repeats the first.
                stmt.bindLong(4, value.getId());
            }
        };
    }

    @Override
    public Single<WorkerId> getByScheduledExpenseId(long scheduledExpenseId) {
        // If several rows share a scheduled_expense_id, only the first one SQLite returns is used.
        final String _sql = "Select * from workers_ids where scheduled_expense_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The scheduled expense id is bound when the Single is built, before any subscriber.
        _statement.bindLong(_argIndex, scheduledExpenseId);
        // Emits once on subscribe and does not re-run when workers_ids changes later.
        return RxRoom.createSingle(new Callable<WorkerId>() {
            @Override
            public WorkerId call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfScheduledExpenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_expense_id");
                    final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "worker_id");
                    final WorkerId _result;
                    if(_cursor.moveToFirst()) {
                        final long _tmpScheduledExpenseId;
                        _tmpScheduledExpenseId = _cursor.getLong(_cursorIndexOfScheduledExpenseId);
                        final String _tmpWorkerId;
                        _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
                        // The WorkerId is built from its two constructor arguments, and the row id
                        // is set afterwards. The id is read with getInt.
                        _result = new WorkerId(_tmpScheduledExpenseId,_tmpWorkerId);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.setId(_tmpId);
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so no matching row reaches the subscriber as
                    // EmptyResultSetException; callers must treat that error as not found.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is freed even when a column lookup throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The bound query returns to Room's pool only when the garbage collector finalizes
                // this callable.
                _statement.release();
            }
        });
    }

    @Override
    public void insert(WorkerId workerId) {
        // Room check that no suspending transaction is open before this blocking write begins its
        // own.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Uses insert rather than insertAndReturnId, so the new row's id is not returned to
            // the caller.
            __insertionAdapterOfWorkerId.insert(workerId);
            // Only reached when the insert did not throw; otherwise endTransaction rolls the write
            // back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(WorkerId workerId) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the count of changed rows, which this method does not pass back.
            __updateAdapterOfWorkerId.handle(workerId);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(WorkerId workerId) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The delete runs in its own transaction, so any exception from it leaves the table
            // unchanged.
            __deletionAdapterOfWorkerId.handle(workerId);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
