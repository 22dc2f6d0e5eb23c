package com.ixlanex.expensetracker.callbacks;

import com.ixlanex.expensetracker.databaseutils.models.AccountModel;

/**
 * Single-method callback that hands one AccountModel to its implementer through onAccountSaved.
 */
public interface AccountSaveCallback {
    void onAccountSaved(AccountModel account);
}
