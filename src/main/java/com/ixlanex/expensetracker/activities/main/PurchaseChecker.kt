/*
 * Keeps the application's pro-unlock flag and tracking setting in step with purchase state, both
 * from the loaded inventory and from live purchase results, and shows purchase errors as a toast.
 */
package com.ixlanex.expensetracker.activities.main

import android.content.Context
import com.ixlanex.expensetracker.activities.ApplicationObject
import com.ixlanex.expensetracker.billing.PurchaseListener
import com.ixlanex.expensetracker.helpers.AnalyticsLogger
import com.ixlanex.expensetracker.helpers.AppUtils
import org.solovyev.android.checkout.Inventory
import org.solovyev.android.checkout.Purchase

class PurchaseChecker(private val context: Context) : PurchaseListener, Inventory.Callback {
    private val application = context.applicationContext as ApplicationObject
    /**
     * Read once at construction, so later changes to the application's product id are not seen
     * here.
     */
    private val productId = application.removeAdsProductId

    override fun onLoaded(products: Inventory.Products) {
        // Not purchased clears pro and turns tracking back on, then returns before the unlock
        // below.
        if (!products.get("inapp").isPurchased(productId)) {
            application.isProUnlocked = false
            application.setTrackingEnabled(true)

            return
        }

        application.isProUnlocked = true
    }

    override fun onPurchaseComplete(purchase: Purchase?) {
        // Pro is unlocked for any completed purchase; logging and disabling tracking happen only
        // when the sku matches.
        application.isProUnlocked = true

        if (purchase?.sku == productId) {
            AnalyticsLogger.Analytics.logEvent("app_purchased")
            application.setTrackingEnabled(false)
        }
    }

    override fun onPurchaseError(message: String?) {
        AppUtils.INSTANCE.showToast(context, message!!)
    }
}
