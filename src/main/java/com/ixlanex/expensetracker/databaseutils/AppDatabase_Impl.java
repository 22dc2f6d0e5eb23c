/*
 * Room database for five tables: category, account, expense, scheduled_expense and workers_ids. It
 * creates these tables on a fresh file and checks an existing file's columns against the expected
 * layout. It also hands out one lazily built instance per DAO type. Room calls
 * createInvalidationTracker and createOpenHelper while the database is being built. The helper's
 * delegate then runs createAllTables on a new file, or the registered migrations followed by
 * onValidateSchema on an upgrade, and onOpen last. Each DAO implementation receives this object,
 * so all of them share its open helper and invalidation tracker. clearAllTables empties every
 * table but keeps the schema.
 */
package com.ixlanex.expensetracker.databaseutils;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import com.ixlanex.expensetracker.databaseutils.dao.AccountDao;
import com.ixlanex.expensetracker.databaseutils.dao.AccountDaoImpl;
import com.ixlanex.expensetracker.databaseutils.dao.CategoryDao;
import com.ixlanex.expensetracker.databaseutils.dao.CategoryDaoImpl;
import com.ixlanex.expensetracker.databaseutils.dao.CategoryExpenseDao;
import com.ixlanex.expensetracker.databaseutils.dao.CategoryExpenseDaoImpl;
import com.ixlanex.expensetracker.databaseutils.dao.ExpenseDao;
import com.ixlanex.expensetracker.databaseutils.dao.ExpenseDaoImpl;
import com.ixlanex.expensetracker.databaseutils.dao.ScheduledExpenseDao;
import com.ixlanex.expensetracker.databaseutils.dao.ScheduledExpenseDaoImpl;
import com.ixlanex.expensetracker.databaseutils.dao.WorkerIdDao;
import com.ixlanex.expensetracker.databaseutils.dao.WorkerIdDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is filled at most once by its getter while holding the lock on
   * this object. Being volatile lets the getter's unlocked first check see an instance that
   * another thread fully built.
   */
  private volatile CategoryDao categoryDao;

  private volatile AccountDao accountDao;

  private volatile ExpenseDao expenseDao;

  private volatile CategoryExpenseDao categoryExpenseDao;

  private volatile ScheduledExpenseDao scheduledExpenseDao;

  private volatile WorkerIdDao workerIdDao;

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty. The tracker watches only the
    // five base tables named next, and those names must match the table names in createAllTables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "category","account","expense","scheduled_expense","workers_ids");
  }

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Version 2 is the end version of ScheduledExpenseMigration(1,2), so a version-1 file is
    // upgraded through that migration. The first string after the delegate is the identity hash
    // and must be the same string that createAllTables writes into room_master_table, or Room
    // rejects the file on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Each table has an AUTOINCREMENT integer id, so SQLite does not reuse an id after its row
        // is deleted. Links such as expense.category_id, expense.account_id and
        // workers_ids.scheduled_expense_id are plain integer columns with no foreign keys.
        // Deleting a category or account therefore leaves the expense rows that refer to it
        // unchanged.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_name` TEXT, `icon_name` TEXT, `notremovable` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `icon` TEXT, `amount` REAL NOT NULL, `notremovable` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `expense` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `amount` REAL NOT NULL, `datetime` INTEGER NOT NULL, `note` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_expense` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `period` INTEGER NOT NULL, `periodtype` INTEGER NOT NULL, `occurrence` INTEGER NOT NULL, `nextoccurrencedate` INTEGER NOT NULL, `categoryid` INTEGER NOT NULL, `accountid` INTEGER NOT NULL, `amount` REAL NOT NULL, `note` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `workers_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheduled_expense_id` INTEGER NOT NULL, `worker_id` TEXT NOT NULL)");
        // room_master_table keeps a single row with id 42 holding the identity hash that Room
        // compares on every open. INSERT OR REPLACE keeps it one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd6bb98d795474bcbd7172d1e4cc67d5')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs only when Room rebuilds the file destructively instead of migrating, so all data is
        // lost. The drops happen first, then each registered callback's onDestructiveMigration,
        // and Room then rebuilds an empty schema with createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        _db.execSQL("DROP TABLE IF EXISTS `account`");
        _db.execSQL("DROP TABLE IF EXISTS `expense`");
        _db.execSQL("DROP TABLE IF EXISTS `scheduled_expense`");
        _db.execSQL("DROP TABLE IF EXISTS `workers_ids`");
        // mCallbacks holds the callbacks added through RoomDatabase.Builder.addCallback, such as
        // the seeding callback in DatabaseProvider. It can be null when none were added, hence the
        // check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a brand-new file only. DatabaseProvider's default
        // categories and accounts are therefore inserted once, not on later opens and not after
        // the version-1 upgrade.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker is initialised before the user callbacks
        // run, so queries made from an onOpen callback hit a ready, tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs before the migrations and removes any full-text-search sync triggers so a migration
        // can change tables. This schema declares no FTS tables, so onPostMigrate has nothing to
        // re-create and stays empty.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Tables are checked in order, and the first mismatch returns a failure naming the table,
        // its model and both layouts; Room treats a false result as a failed migration. Column
        // arguments are name, SQL type, NOT NULL flag, primary-key position, default value and
        // origin. For example, category_name is ("TEXT", false, 0): nullable and not part of the
        // key, while id is ("INTEGER", true, 1).
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(4);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCategory.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, 1));
        _columnsCategory.put("icon_name", new TableInfo.Column("icon_name", "TEXT", false, 0, null, 1));
        _columnsCategory.put("notremovable", new TableInfo.Column("notremovable", "INTEGER", true, 0, null, 1));
        // Empty sets mean category must carry no foreign keys and no indices. An index added by a
        // migration but not listed here would fail the equality check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        // TableInfo.read reads the table's actual columns, foreign keys and indices from the open
        // file for comparison with the expected layout.
        final TableInfo _existingCategory = TableInfo.read(_db, "category");
        if (! _infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category(com.ixlanex.expensetracker.databaseutils.models.CategoryModel).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // account is the only table with a NOT NULL REAL amount alongside a notremovable flag, and
        // both must stay NOT NULL to match.
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(5);
        _columnsAccount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAccount.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsAccount.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsAccount.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsAccount.put("notremovable", new TableInfo.Column("notremovable", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccount = new TableInfo("account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        final TableInfo _existingAccount = TableInfo.read(_db, "account");
        if (! _infoAccount.equals(_existingAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "account(com.ixlanex.expensetracker.databaseutils.models.AccountModel).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        // expense stores datetime as an INTEGER column, and note is the only nullable column here.
        final HashMap<String, TableInfo.Column> _columnsExpense = new HashMap<String, TableInfo.Column>(6);
        _columnsExpense.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsExpense.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, 1));
        _columnsExpense.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, 1));
        _columnsExpense.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsExpense.put("datetime", new TableInfo.Column("datetime", "INTEGER", true, 0, null, 1));
        _columnsExpense.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExpense = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExpense = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExpense = new TableInfo("expense", _columnsExpense, _foreignKeysExpense, _indicesExpense);
        final TableInfo _existingExpense = TableInfo.read(_db, "expense");
        if (! _infoExpense.equals(_existingExpense)) {
          return new RoomOpenHelper.ValidationResult(false, "expense(com.ixlanex.expensetracker.databaseutils.models.ExpenseModel).\n"
                  + " Expected:\n" + _infoExpense + "\n"
                  + " Found:\n" + _existingExpense);
        }
        // scheduled_expense and workers_ids are the tables ScheduledExpenseMigration adds to
        // version-1 files, so after an upgrade the migrated layout has to pass these same checks.
        final HashMap<String, TableInfo.Column> _columnsScheduledExpense = new HashMap<String, TableInfo.Column>(9);
        _columnsScheduledExpense.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsScheduledExpense.put("period", new TableInfo.Column("period", "INTEGER", true, 0, null, 1));
        _columnsScheduledExpense.put("periodtype", new TableInfo.Column("periodtype", "INTEGER", true, 0, null, 1));
        _columnsScheduledExpense.put("occurrence", new TableInfo.Column("occurrence", "INTEGER", true, 0, null, 1));
        _columnsScheduledExpense.put("nextoccurrencedate", new TableInfo.Column("nextoccurrencedate", "INTEGER", true, 0, null, 1));
        _columnsScheduledExpense.put("categoryid", new TableInfo.Column("categoryid", "INTEGER", true, 0, null, 1));
        _columnsScheduledExpense.put("accountid", new TableInfo.Column("accountid", "INTEGER", true, 0, null, 1));
        _columnsScheduledExpense.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsScheduledExpense.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduledExpense = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduledExpense = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduledExpense = new TableInfo("scheduled_expense", _columnsScheduledExpense, _foreignKeysScheduledExpense, _indicesScheduledExpense);
        final TableInfo _existingScheduledExpense = TableInfo.read(_db, "scheduled_expense");
        if (! _infoScheduledExpense.equals(_existingScheduledExpense)) {
          return new RoomOpenHelper.ValidationResult(false, "scheduled_expense(com.ixlanex.expensetracker.databaseutils.models.ScheduledExpenseModel).\n"
                  + " Expected:\n" + _infoScheduledExpense + "\n"
                  + " Found:\n" + _existingScheduledExpense);
        }
        // worker_id is declared TEXT NOT NULL, so the migrated table must also mark it NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsWorkersIds = new HashMap<String, TableInfo.Column>(3);
        _columnsWorkersIds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWorkersIds.put("scheduled_expense_id", new TableInfo.Column("scheduled_expense_id", "INTEGER", true, 0, null, 1));
        _columnsWorkersIds.put("worker_id", new TableInfo.Column("worker_id", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkersIds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkersIds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkersIds = new TableInfo("workers_ids", _columnsWorkersIds, _foreignKeysWorkersIds, _indicesWorkersIds);
        final TableInfo _existingWorkersIds = TableInfo.read(_db, "workers_ids");
        if (! _infoWorkersIds.equals(_existingWorkersIds)) {
          return new RoomOpenHelper.ValidationResult(false, "workers_ids(com.ixlanex.expensetracker.databaseutils.models.WorkerIdModel).\n"
                  + " Expected:\n" + _infoWorkersIds + "\n"
                  + " Found:\n" + _existingWorkersIds);
        }
        // Reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dd6bb98d795474bcbd7172d1e4cc67d5", "ee01b4f6e10c30ff18a4b37812c02b16");
    // The platform helper takes the file name from the builder's configuration and the callback
    // wrapping the delegate above, so every create, upgrade and open event passes through that
    // delegate.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfig.name(configuration.name);
    _sqliteConfig.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig.build());
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the
    // deletes and VACUUM block.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All five deletes share one transaction, so a failure part-way rolls back every table;
      // order does not matter because no foreign keys link them. AUTOINCREMENT counters in
      // sqlite_sequence are not reset, so new ids continue above the old ones.
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `account`");
      _db.execSQL("DELETE FROM `expense`");
      _db.execSQL("DELETE FROM `scheduled_expense`");
      _db.execSQL("DELETE FROM `workers_ids`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after an exception and commits only if setTransactionSuccessful
      // was reached. The checkpoint then writes the write-ahead log into the main file. VACUUM,
      // which SQLite refuses inside a transaction, runs only when this call was not nested in an
      // outer one, and it shrinks the file by releasing freed pages.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: after the first call the unlocked read returns the cached DAO.
   * On a first call, threads serialise on this database object, and the inner null check ensures
   * only one AccountDaoImpl is built; the volatile write then makes it visible to later unlocked
   * reads.
   */
  @Override
  public AccountDao accountDao() {
    if (accountDao != null) {
      return accountDao;
    } else {
      synchronized(this) {
        if(accountDao == null) {
          accountDao = new AccountDaoImpl(this);
        }
        return accountDao;
      }
    }
  }

  /**
   * Same once-only lazy creation as accountDao(), building a CategoryDaoImpl bound to this
   * database.
   */
  @Override
  public CategoryDao categoryDao() {
    if (categoryDao != null) {
      return categoryDao;
    } else {
      synchronized(this) {
        if(categoryDao == null) {
          categoryDao = new CategoryDaoImpl(this);
        }
        return categoryDao;
      }
    }
  }

  /**
   * Same once-only lazy creation, building a CategoryExpenseDaoImpl bound to this database.
   */
  @Override
  public CategoryExpenseDao categoryExpenseDao() {
    if (categoryExpenseDao != null) {
      return categoryExpenseDao;
    } else {
      synchronized(this) {
        if(categoryExpenseDao == null) {
          categoryExpenseDao = new CategoryExpenseDaoImpl(this);
        }
        return categoryExpenseDao;
      }
    }
  }

  /**
   * Same once-only lazy creation, building an ExpenseDaoImpl bound to this database.
   */
  @Override
  public ExpenseDao expenseDao() {
    if (expenseDao != null) {
      return expenseDao;
    } else {
      synchronized(this) {
        if(expenseDao == null) {
          expenseDao = new ExpenseDaoImpl(this);
        }
        return expenseDao;
      }
    }
  }

  /**
   * Same once-only lazy creation, building a ScheduledExpenseDaoImpl bound to this database.
   */
  @Override
  public ScheduledExpenseDao scheduledExpenseDao() {
    if (scheduledExpenseDao != null) {
      return scheduledExpenseDao;
    } else {
      synchronized(this) {
        if(scheduledExpenseDao == null) {
          scheduledExpenseDao = new ScheduledExpenseDaoImpl(this);
        }
        return scheduledExpenseDao;
      }
    }
  }

  /**
   * Same once-only lazy creation, building a WorkerIdDaoImpl bound to this database.
   */
  @Override
  public WorkerIdDao workerIdDao() {
    if (workerIdDao != null) {
      return workerIdDao;
    } else {
      synchronized(this) {
        if(workerIdDao == null) {
          workerIdDao = new WorkerIdDaoImpl(this);
        }
        return workerIdDao;
      }
    }
  }
}
