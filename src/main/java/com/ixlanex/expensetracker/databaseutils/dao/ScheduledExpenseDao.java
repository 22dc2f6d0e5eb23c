/*
 * Declares operations on scheduled expenses: insert yields its Long result through a Single,
 * update and deleteById run directly, and summaries come either as a Flowable list or as a Single
 * for one id.
 */
package com.ixlanex.expensetracker.databaseutils.dao;

import com.ixlanex.expensetracker.databaseutils.models.ScheduledExpenseModel;
import com.ixlanex.expensetracker.databaseutils.models.dtos.ScheduledExpenseSummary;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Data access for the `scheduled_expense` table; summaries carry the category and account names.
 */
public interface ScheduledExpenseDao {

    Single<Long> insert(ScheduledExpenseModel scheduledExpense);

    void update(ScheduledExpenseModel scheduledExpense);

    void deleteById(long id);

    Flowable<List<ScheduledExpenseSummary>> getScheduledExpenseSummaries();

    Single<ScheduledExpenseSummary> getScheduledExpenseSummary(long id);
}
