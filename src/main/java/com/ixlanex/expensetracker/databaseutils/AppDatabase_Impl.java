package com.ixlanex.expensetracker.databaseutils;

import androidx.room.l_2;
import androidx.room.u.f_2;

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

/**
 * Concrete Room database; every DAO is created lazily once and then reused for the life of the
 * instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unsynchronized first null check in each accessor sees a DAO fully published by
   * another thread.
   */
  private volatile CategoryDao categoryDao;

  private volatile AccountDao accountDao;

  private volatile ExpenseDao expenseDao;

  private volatile CategoryExpenseDao categoryExpenseDao;

  private volatile ScheduledExpenseDao scheduledExpenseDao;

  private volatile WorkerIdDao workerIdDao;

  @Override
  protected androidx.room.g_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names listed here are the ones invalidation tracking watches; a new table must be
    // added here or its observers never fire.
    return new androidx.room.g_2(this, _shadowTablesMap, _viewTables, "category","account","expense","scheduled_expense","workers_ids");
  }

  @Override
  protected f.r.a.c f(androidx.room.a configuration) {
    // The 2 is the schema version; it must match the migration's end version or Room will look for
    // a migration that does not exist.
    final l_2 _openCallback = new l_2(configuration, new l_2.a(2) {
      // Runs only on a brand-new file, creating every table at the current version in one pass.
      @Override
      public void a(f.r.a.b _db) {
        _db.t("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_name` TEXT, `icon_name` TEXT, `notremovable` INTEGER NOT NULL)");
        _db.t("CREATE TABLE IF NOT EXISTS `account` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `icon` TEXT, `amount` REAL NOT NULL, `notremovable` INTEGER NOT NULL)");
        _db.t("CREATE TABLE IF NOT EXISTS `expense` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `amount` REAL NOT NULL, `datetime` INTEGER NOT NULL, `note` TEXT)");
        _db.t("CREATE TABLE IF NOT EXISTS `scheduled_expense` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `period` INTEGER NOT NULL, `periodtype` INTEGER NOT NULL, `occurrence` INTEGER NOT NULL, `nextoccurrencedate` INTEGER NOT NULL, `categoryid` INTEGER NOT NULL, `accountid` INTEGER NOT NULL, `amount` REAL NOT NULL, `note` TEXT)");
        _db.t("CREATE TABLE IF NOT EXISTS `workers_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheduled_expense_id` INTEGER NOT NULL, `worker_id` TEXT NOT NULL)");
        _db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema hash; it must equal the hash passed to the open helper below or the
        // open fails as a schema mismatch.
        _db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd6bb98d795474bcbd7172d1e4cc67d5')");
      }

      // Destructive path: drops every table, so all user data is lost, then tells the registered
      // callbacks.
      @Override
      public void b(f.r.a.b _db) {
        _db.t("DROP TABLE IF EXISTS `category`");
        _db.t("DROP TABLE IF EXISTS `account`");
        _db.t("DROP TABLE IF EXISTS `expense`");
        _db.t("DROP TABLE IF EXISTS `scheduled_expense`");
        _db.t("DROP TABLE IF EXISTS `workers_ids`");
        // The callback list may be null when none were registered, so each loop over it is
        // guarded.
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(f.r.a.b _db) {
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).a(_db);
          }
        }
      }

      // Records the open connection before the callbacks run, so they can already query through
      // this database.
      @Override
      public void d(f.r.a.b _db) {
        a_4 = _db;
        o(_db);
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(f.r.a.b _db) {
      }

      @Override
      public void f(f.r.a.b _db) {
        // Runs before the migrations, clearing leftovers from earlier attempts so a half-done
        // migration is not picked up.
        androidx.room.u.c.a(_db);
      }

      // Checks, after create or migrate, that each live table matches the expected columns
      // exactly; the first mismatch fails the open with an expected-versus-found report.
      @Override
      protected l_2.b g(f.r.a.b _db) {
        final HashMap<String, f_2.a> _columnsCategory = new HashMap<String, f_2.a>(4);
        // In these entries, true means NOT NULL; 1 in the fourth position marks the column as
        // primary key position 1.
        _columnsCategory.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsCategory.put("category_name", new f_2.a("category_name", "TEXT", false, 0, null, 1));
        _columnsCategory.put("icon_name", new f_2.a("icon_name", "TEXT", false, 0, null, 1));
        _columnsCategory.put("notremovable", new f_2.a("notremovable", "INTEGER", true, 0, null, 1));
        final HashSet<f_2.b> _foreignKeysCategory = new HashSet<f_2.b>(0);
        final HashSet<f_2.d> _indicesCategory = new HashSet<f_2.d>(0);
        final f_2 _infoCategory = new f_2("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final f_2 _existingCategory = f_2.a(_db, "category");
        // Equality covers columns, foreign keys and indices, so even an extra index on the device
        // counts as a mismatch.
        if (! _infoCategory.equals(_existingCategory)) {
          return new l_2.b(false, "category(com.ixlanex.expensetracker.databaseutils.models.CategoryModel).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        final HashMap<String, f_2.a> _columnsAccount = new HashMap<String, f_2.a>(5);
        _columnsAccount.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsAccount.put("name", new f_2.a("name", "TEXT", false, 0, null, 1));
        _columnsAccount.put("icon", new f_2.a("icon", "TEXT", false, 0, null, 1));
        _columnsAccount.put("amount", new f_2.a("amount", "REAL", true, 0, null, 1));
        _columnsAccount.put("notremovable", new f_2.a("notremovable", "INTEGER", true, 0, null, 1));
        final HashSet<f_2.b> _foreignKeysAccount = new HashSet<f_2.b>(0);
        final HashSet<f_2.d> _indicesAccount = new HashSet<f_2.d>(0);
        final f_2 _infoAccount = new f_2("account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        final f_2 _existingAccount = f_2.a(_db, "account");
        if (! _infoAccount.equals(_existingAccount)) {
          return new l_2.b(false, "account(com.ixlanex.expensetracker.databaseutils.models.AccountModel).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        final HashMap<String, f_2.a> _columnsExpense = new HashMap<String, f_2.a>(6);
        _columnsExpense.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsExpense.put("category_id", new f_2.a("category_id", "INTEGER", true, 0, null, 1));
        _columnsExpense.put("account_id", new f_2.a("account_id", "INTEGER", true, 0, null, 1));
        _columnsExpense.put("amount", new f_2.a("amount", "REAL", true, 0, null, 1));
        _columnsExpense.put("datetime", new f_2.a("datetime", "INTEGER", true, 0, null, 1));
        _columnsExpense.put("note", new f_2.a("note", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b> _foreignKeysExpense = new HashSet<f_2.b>(0);
        final HashSet<f_2.d> _indicesExpense = new HashSet<f_2.d>(0);
        final f_2 _infoExpense = new f_2("expense", _columnsExpense, _foreignKeysExpense, _indicesExpense);
        final f_2 _existingExpense = f_2.a(_db, "expense");
        if (! _infoExpense.equals(_existingExpense)) {
          return new l_2.b(false, "expense(com.ixlanex.expensetracker.databaseutils.models.ExpenseModel).\n"
                  + " Expected:\n" + _infoExpense + "\n"
                  + " Found:\n" + _existingExpense);
        }
        // The migration must produce exactly these nine columns with the same types and nullness,
        // or this check rejects the migrated file.
        final HashMap<String, f_2.a> _columnsScheduledExpense = new HashMap<String, f_2.a>(9);
        _columnsScheduledExpense.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsScheduledExpense.put("period", new f_2.a("period", "INTEGER", true, 0, null, 1));
        _columnsScheduledExpense.put("periodtype", new f_2.a("periodtype", "INTEGER", true, 0, null, 1));
        _columnsScheduledExpense.put("occurrence", new f_2.a("occurrence", "INTEGER", true, 0, null, 1));
        _columnsScheduledExpense.put("nextoccurrencedate", new f_2.a("nextoccurrencedate", "INTEGER", true, 0, null, 1));
        _columnsScheduledExpense.put("categoryid", new f_2.a("categoryid", "INTEGER", true, 0, null, 1));
        _columnsScheduledExpense.put("accountid", new f_2.a("accountid", "INTEGER", true, 0, null, 1));
        _columnsScheduledExpense.put("amount", new f_2.a("amount", "REAL", true, 0, null, 1));
        _columnsScheduledExpense.put("note", new f_2.a("note", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b> _foreignKeysScheduledExpense = new HashSet<f_2.b>(0);
        final HashSet<f_2.d> _indicesScheduledExpense = new HashSet<f_2.d>(0);
        final f_2 _infoScheduledExpense = new f_2("scheduled_expense", _columnsScheduledExpense, _foreignKeysScheduledExpense, _indicesScheduledExpense);
        final f_2 _existingScheduledExpense = f_2.a(_db, "scheduled_expense");
        if (! _infoScheduledExpense.equals(_existingScheduledExpense)) {
          return new l_2.b(false, "scheduled_expense(com.ixlanex.expensetracker.databaseutils.models.ScheduledExpenseModel).\n"
                  + " Expected:\n" + _infoScheduledExpense + "\n"
                  + " Found:\n" + _existingScheduledExpense);
        }
        final HashMap<String, f_2.a> _columnsWorkersIds = new HashMap<String, f_2.a>(3);
        _columnsWorkersIds.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsWorkersIds.put("scheduled_expense_id", new f_2.a("scheduled_expense_id", "INTEGER", true, 0, null, 1));
        _columnsWorkersIds.put("worker_id", new f_2.a("worker_id", "TEXT", true, 0, null, 1));
        final HashSet<f_2.b> _foreignKeysWorkersIds = new HashSet<f_2.b>(0);
        final HashSet<f_2.d> _indicesWorkersIds = new HashSet<f_2.d>(0);
        final f_2 _infoWorkersIds = new f_2("workers_ids", _columnsWorkersIds, _foreignKeysWorkersIds, _indicesWorkersIds);
        final f_2 _existingWorkersIds = f_2.a(_db, "workers_ids");
        if (! _infoWorkersIds.equals(_existingWorkersIds)) {
          return new l_2.b(false, "workers_ids(com.ixlanex.expensetracker.databaseutils.models.WorkerIdModel).\n"
                  + " Expected:\n" + _infoWorkersIds + "\n"
                  + " Found:\n" + _existingWorkersIds);
        }
        // Reached only when all five tables match.
        return new l_2.b(true, null);
      }
    }, "dd6bb98d795474bcbd7172d1e4cc67d5", "ee01b4f6e10c30ff18a4b37812c02b16");
    final f.r.a.c.b.a _sqliteConfig = f.r.a.c.b.a(configuration.b);
    _sqliteConfig.c(configuration.c);
    _sqliteConfig.b(_openCallback);
    // The helper is built from the configured factory, which opens the file lazily, not here.
    final f.r.a.c _helper = configuration.a.a(_sqliteConfig.a());
    return _helper;
  }

  @Override
  public AccountDao accountDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists; the check under
    // the lock keeps two threads from each building one.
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
