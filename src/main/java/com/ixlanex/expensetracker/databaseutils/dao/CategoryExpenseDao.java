/*
 * Declares queries returning CategoryExpense lists: one Single covering everything, and two
 * Flowable streams bounded by long start and end values.
 */
package com.ixlanex.expensetracker.databaseutils.dao;

import com.ixlanex.expensetracker.databaseutils.models.dtos.CategoryExpense;

import io.reactivex.Single;

import java.util.List;

public interface CategoryExpenseDao {

    io.reactivex.Flowable<List<CategoryExpense>> getCategoryExpenses(long start, long endDate);

    Single<List<CategoryExpense>> getAllCategoryExpenses();

    io.reactivex.Flowable<List<CategoryExpense>> observeCategoryExpenses(long start, long endDate);

}
