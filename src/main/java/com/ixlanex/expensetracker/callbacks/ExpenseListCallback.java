/*
 * Receives the loaded expense records, each one an AccountModel.
 */
package com.ixlanex.expensetracker.callbacks;

import com.ixlanex.expensetracker.databaseutils.models.AccountModel;

import java.util.List;

public interface ExpenseListCallback {
    void onExpensesLoaded(List<AccountModel> expenses);
}
