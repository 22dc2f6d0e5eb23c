/*
 * Expense screen contract built on BaseView's progress and dialog callbacks. It shows a total or
 * an empty state, opens a category, shows one category's expense, and handles a selected expense
 * or scheduled expense.
 */
package com.ixlanex.expensetracker.callbacks;

import com.ixlanex.expensetracker.databaseutils.models.AccountModel;
import com.ixlanex.expensetracker.databaseutils.models.ScheduledExpenseModel;
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;
import com.ixlanex.expensetracker.databaseutils.models.dtos.CategoryExpense;

public interface ExpenseView extends BaseView{


    void showTotal(double total);

    void showEmpty();

    void openCategory(CategoryModel category);
    void showCategoryExpense(CategoryExpense categoryExpense);
    void onExpenseSelected(AccountModel element);
    void onItemSelected(ScheduledExpenseModel scheduledExpense);

}
