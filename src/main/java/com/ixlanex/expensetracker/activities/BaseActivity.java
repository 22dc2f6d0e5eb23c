/*
 * Base for activities that need progress dialogs, alert dialogs and a connectivity check. onCreate
 * creates the connectivity and progress-dialog services, and the other methods delegate to them or
 * to DialogHelper.
 */
package com.ixlanex.expensetracker.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlanex.expensetracker.callbacks.BaseView;
import com.ixlanex.expensetracker.helpers.DialogHelper;
import com.ixlanex.expensetracker.services.ConnectivityChecker;
import com.ixlanex.expensetracker.services.DialogListener;
import com.ixlanex.expensetracker.services.ProgressDialogHelper;
import com.ixlanex.expensetracker.services.ReadyChecker;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    public void showProgress(String message) {
        DialogListener service = this.progressService;
        if (service == null) {
            // Using the service before onCreate throws UninitializedPropertyAccessException; the
            // throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("progressService");
            throw null;
        }

        service.onMessage(message);
    }

    public void showDialog(String title, String message, String positiveText, String negativeText, String neutralText, BaseView.Listener listener) {
        // Title, button texts and listener are passed through unchanged, nulls included.
        DialogHelper.INSTANCE.showDialog(this, title, message, positiveText, negativeText, neutralText, listener);
    }

    public boolean isConnected() {
        ReadyChecker service = this.internetService;
        if (service == null) {
            Intrinsics.throwUninitializedPropertyAccessException("internetCheckerService");
            throw null;
        }

        return service.isReady();
    }

    protected void onCreate(Bundle savedInstanceState) {
        // A fresh start hands super.onCreate an empty Bundle instead of null.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }

        super.onCreate(savedInstanceState);
        // The services exist only after this method runs, so subclasses must call super.onCreate
        // before using showProgress, hideProgress or isConnected.
        this.internetService = new ConnectivityChecker(this);
        this.progressService = new ProgressDialogHelper(this);
    }

    public void hideProgress() {
        DialogListener service = this.progressService;
        if (service == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressService");
            throw null;
        }

        service.onDismiss();
    }

    private ReadyChecker internetService;
    private DialogListener progressService;

}
