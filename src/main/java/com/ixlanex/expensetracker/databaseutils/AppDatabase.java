/*
 * Declares the Room database and its six DAO getters. Callers get the database object and call a
 * getter to reach one group of queries. The concrete subclass AppDatabase_Impl supplies schema
 * creation, validation and the DAO instances.
 */
package com.ixlanex.expensetracker.databaseutils;

import androidx.room.RoomDatabase;

import com.ixlanex.expensetracker.databaseutils.dao.AccountDao;
import com.ixlanex.expensetracker.databaseutils.dao.CategoryDao;
import com.ixlanex.expensetracker.databaseutils.dao.CategoryExpenseDao;
import com.ixlanex.expensetracker.databaseutils.dao.ExpenseDao;
import com.ixlanex.expensetracker.databaseutils.dao.ScheduledExpenseDao;
import com.ixlanex.expensetracker.databaseutils.dao.WorkerIdDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract AccountDao accountDao();
    public abstract CategoryDao categoryDao();
    public abstract CategoryExpenseDao categoryExpenseDao();
    public abstract ExpenseDao expenseDao();
    public abstract ScheduledExpenseDao scheduledExpenseDao();
    public abstract WorkerIdDao workerIdDao();
}
