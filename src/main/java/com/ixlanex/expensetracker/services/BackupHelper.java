package com.ixlanex.expensetracker.services;

import android.app.Activity;
import android.net.Uri;

import com.ixlanex.expensetracker.databaseutils.models.AccountModel;
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel;
import com.ixlanex.expensetracker.databaseutils.models.ExpenseModel;

import java.util.List;

public interface BackupHelper {

    /**
     * Writes the app's data out using the given activity as the host for any user interaction.
     */
    void exportData(Activity activity);

    /**
     * Reads the file at the given URI and delivers the result via the callback.
     */
    void importFile(Uri fileUri, BackupCallback callback);

    /**
     * Shows a confirmation dialog for the given message; the runnables handle the two answers.
     */
    void showConfirmDialog(Activity activity, String dialogText,
                           Runnable onYes, Runnable onNo);

    /**
     * Receives either all three lists from a successful import or a single onCancelled call.
     */
    interface BackupCallback {
        void onDataLoaded(List<CategoryModel> categoryList,
                          List<ExpenseModel> expenseList,
                          List<AccountModel> accountList);

        void onCancelled();
    }
}
