/*
 * Callback contract reporting a finished purchase or an error message.
 */
package com.ixlanex.expensetracker.billing;

import org.solovyev.android.checkout.Purchase;

public interface PurchaseListener {
  void onPurchaseComplete(Purchase purchase);
  void onPurchaseError(String s);
}
