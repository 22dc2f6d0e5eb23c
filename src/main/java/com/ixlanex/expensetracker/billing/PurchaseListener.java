package com.ixlanex.expensetracker.billing;

import org.solovyev.android.checkout.e0;

/**
 * Callback pair for a purchase flow; exactly one is expected per attempt.
 */
public interface PurchaseListener {
  void onPurchaseComplete(e0 purchase);
  void onPurchaseError(String s);
}
