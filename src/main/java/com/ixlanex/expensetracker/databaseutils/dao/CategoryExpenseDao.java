package com.ixlanex.expensetracker.databaseutils.dao;

import com.ixlanex.expensetracker.databaseutils.models.dtos.CategoryExpense;

import h.a.n;

import java.util.List;

/**
 * Reads category expense summaries, either for a time range or for all time.
 */
public interface CategoryExpenseDao {

    /**
     * start and endDate are passed as longs; their unit is whatever the implementation compares
     * them against.
     */
    h.a.f_2<List<CategoryExpense>> getCategoryExpenses(long start, long endDate);

    n<List<CategoryExpense>> getAllCategoryExpenses();

    h.a.f_2<List<CategoryExpense>> observeCategoryExpenses(long start, long endDate);

}
