/*
 * Callback for a dialog that reports a message or its dismissal.
 */
package com.ixlanex.expensetracker.services;

public interface DialogListener {
    void onMessage(String message);

    void onDismiss();
}
