package com.ixlanex.expensetracker.databaseutils.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.b;
import androidx.room.c;
import androidx.room.j_2;
import androidx.room.m;
import androidx.room.o;
import androidx.room.r;

import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;

import f.r.a.f_2;

import h.a.n;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the `category` table. The model's name and icon map to the columns `category_name`
 * and `icon_name`.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl implements CategoryDao {
    private final j_2 __db;

    private final c<CategoryModel> __insertionAdapterOfCategoryModel;

    private final c<CategoryModel> __insertionAdapterOfCategoryModel_1;

    private final b<CategoryModel> __deletionAdapterOfCategoryModel;

    private final b<CategoryModel> __updateAdapterOfCategoryModel;

    private final r __preparedStmtOfDeleteAll;

    public CategoryDaoImpl(j_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategoryModel = new c<CategoryModel>(__db) {
            @Override
            public String d() {
                // nullif(?, 0) makes id 0 auto-assign a key; an existing nonzero id replaces that
                // row.
                return "INSERT OR REPLACE INTO `category` (`id`,`category_name`,`icon_name`,`notremovable`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void g(f_2 stmt, CategoryModel value) {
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
                stmt.U(4, value.getNotremovable());
            }
        };
        this.__insertionAdapterOfCategoryModel_1 = new c<CategoryModel>(__db) {
            @Override
            public String d() {
                // Rejects an existing nonzero id instead of overwriting it.
                return "INSERT OR ABORT INTO `category` (`id`,`category_name`,`icon_name`,`notremovable`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void g(f_2 stmt, CategoryModel value) {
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
                stmt.U(4, value.getNotremovable());
            }
        };
        this.__deletionAdapterOfCategoryModel = new b<CategoryModel>(__db) {
            @Override
            public String d() {
                return "DELETE FROM `category` WHERE `id` = ?";
            }

            @Override
            public void g(f_2 stmt, CategoryModel value) {
                stmt.U(1, value.getId());
            }
        };
        this.__updateAdapterOfCategoryModel = new b<CategoryModel>(__db) {
            @Override
            public String d() {
                return "UPDATE OR ABORT `category` SET `id` = ?,`category_name` = ?,`icon_name` = ?,`notremovable` = ? WHERE `id` = ?";
            }

            @Override
            public void g(f_2 stmt, CategoryModel value) {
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
                stmt.U(4, value.getNotremovable());
                // Repeats the id as the WHERE key; it must equal parameter 1.
                stmt.U(5, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new r(__db) {
            @Override
            public String d() {
                final String _query = "DELETE FROM category";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        __db.b();
        final f_2 _stmt = __preparedStmtOfDeleteAll.a();
        // The transaction begins after the statement is acquired, and finally releases the
        // statement whether or not the delete succeeds.
        __db.c();
        try {
            _stmt.w();
            __db.t();
        } finally {
            __db.g();
            __preparedStmtOfDeleteAll.f(_stmt);
        }
    }

    @Override
    public void insert(CategoryModel categoryModel) {
        __db.b();
        __db.c();
        try {
            // Replace semantics: inserting an existing id overwrites that category.
            __insertionAdapterOfCategoryModel.h(categoryModel);
            __db.t();
        } finally {
            __db.g();
        }
    }

    @Override
    public void update(CategoryModel CategoryModel) {
        __db.b();
        __db.c();
        try {
            __updateAdapterOfCategoryModel.h(CategoryModel);
            __db.t();
        } finally {
            __db.g();
        }
    }

    @Override
    public void delete(CategoryModel CategoryModel) {
        __db.b();
        __db.c();
        try {
            __deletionAdapterOfCategoryModel.h(CategoryModel);
            __db.t();
        } finally {
            __db.g();
        }
    }

    @Override
    public void insertAll(CategoryModel... CategoryModel) {
        __db.b();
        __db.c();
        try {
            // Abort semantics: any conflicting id rolls back the whole batch.
            __insertionAdapterOfCategoryModel_1.i(CategoryModel);
            __db.t();
        } finally {
            __db.g();
        }
    }

    @Override
    public LiveData<Integer> countCategories() {
        // Rows with a NULL `category_name` are not counted.
        final String _sql = "SELECT COUNT(category_name) FROM category";
        final m _statement = m.f(_sql, 0);
        // Reruns whenever the `category` table changes.
        return __db.i().d(new String[]{"category"}, false, new Callable<Integer>() {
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
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Frees the pooled query only at garbage collection, since the LiveData may rerun
                // it.
                _statement.q();
            }
        });
    }

    @Override
    public n<List<CategoryModel>> getAll() {
        final String _sql = "Select * from category";
        final m _statement = m.f(_sql, 0);
        return o.c(new Callable<List<CategoryModel>>() {
            @Override
            public List<CategoryModel> call() throws Exception {
                final Cursor _cursor = androidx.room.u.c.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.u.b.b(_cursor, "id");
                    final int _cursorIndexOfName = androidx.room.u.b.b(_cursor, "category_name");
                    final int _cursorIndexOfIcon = androidx.room.u.b.b(_cursor, "icon_name");
                    final int _cursorIndexOfNotremovable = androidx.room.u.b.b(_cursor, "notremovable");
                    // Sized from the cursor's row count; an empty table gives an empty list.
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
}
