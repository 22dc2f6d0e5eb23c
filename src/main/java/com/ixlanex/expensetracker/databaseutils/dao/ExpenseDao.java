package com.ixlanex.expensetracker.databaseutils.dao;

import com.ixlanex.expensetracker.databaseutils.models.ExpenseModel;
import com.ixlanex.expensetracker.databaseutils.models.dtos.CategoryExpense;

import io.reactivex.Single;

import java.util.List;

/**
 * Data access for the `expense` table.
 */
public interface ExpenseDao {

    void insert(ExpenseModel expenseModel);

    /**
     * The rows come in no particular order, since the query has no ORDER BY.
     */
    Single<List<ExpenseModel>> getAllExpenses();

    Single<Integer> getExpenseCount();

    /**
     * Every expense joined with its category, for all time.
     */
    Single<List<CategoryExpense>> getCategoryExpenses();

    /**
     * Deletes every expense with that category id. Matching no rows is not an error.
     */
    void deleteByCategoryId(int categoryId);
}
