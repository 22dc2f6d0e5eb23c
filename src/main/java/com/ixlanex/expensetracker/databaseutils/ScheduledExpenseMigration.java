/*
 * Moves a version-1 database to version 2 by creating the scheduled_expense and workers_ids
 * tables, leaving version-1 tables and rows as they are.
 */
package com.ixlanex.expensetracker.databaseutils;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ScheduledExpenseMigration extends Migration {

    ScheduledExpenseMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // IF NOT EXISTS lets the statement succeed when the table is already present. Column names
        // and types must match onValidateSchema, which checks them after this runs.
        database.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_expense` (`id` INTEGER NOT NULL, `period` INTEGER NOT NULL, `periodtype` INTEGER NOT NULL, `occurrence` INTEGER NOT NULL, `nextoccurrencedate` INTEGER NOT NULL, `categoryid` INTEGER NOT NULL,`accountid` INTEGER NOT NULL,`amount` REAL NOT NULL,`note` TEXT, PRIMARY KEY(`id`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `workers_ids` (`id` INTEGER NOT NULL, `scheduled_expense_id` INTEGER NOT NULL, `worker_id` TEXT NOT NULL, PRIMARY KEY(`id`))");
    }
}
