/*
 * Handles the result of a Checkout purchase request. On success it passes the purchase to the
 * PurchaseListener and then logs an analytics event. On error it logs the code and message, and
 * only response code 7 is reported back, as the already-purchased string.
 */
package com.ixlanex.expensetracker.services;

import android.content.Context;
import android.util.Log;

import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.helpers.AnalyticsLogger;
import com.ixlanex.expensetracker.billing.PurchaseListener;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.EmptyRequestListener;

public final class BillingListener extends EmptyRequestListener<Purchase> {

    private final Context context;
    private final PurchaseListener billingCallback;

    public BillingListener(Context context, PurchaseListener billingCallback) {
        this.context = context;
        this.billingCallback = billingCallback;
    }

    @Override
    public void onError(int response, Exception e) {
        Log.d("Error", "onError: " + response);
        Log.d("Exception", "" + e.getMessage());
        // 7: the item is already owned
        if (response == 7) {
            billingCallback.onPurchaseError(context.getResources().getString(R.string.already_purchased));
        }
    }

    @Override
    public void onSuccess(Purchase product) {
        Log.d("Success", "onSuccess: ");
        // The callback runs before the analytics event, so an exception thrown by the callback
        // skips the logging.
        billingCallback.onPurchaseComplete(product);
        AnalyticsLogger.Analytics.logEvent("app_purchased");
    }
}
