package com.ixlanex.expensetracker.databaseutils.dao;

import com.ixlanex.expensetracker.databaseutils.models.Category;
import com.ixlanex.expensetracker.databaseutils.models.dtos.CategorySummary;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Data access for the `scheduled_expense` table; summaries carry the category and account names.
 */
public interface ScheduledExpenseDao {

    Single<Long> insert(Category category);

    void update(Category category);

    void deleteById(long id);

    Flowable<List<CategorySummary>> getCategorySummaries();

    Single<CategorySummary> getCategorySummary(long id);
}
