/*
 * Reports messages, loading state and progress dismissal to whatever displays them.
 */
package com.ixlanex.expensetracker.callbacks;

public interface StatusCallback {

    void showMessage(String message);

    void setLoading(Boolean loading);

    void dismissProgress();
}
