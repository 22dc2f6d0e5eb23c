/*
 * Wraps a Checkout-library ActivityCheckout bound to one activity and the application's billing
 * object, held as one shared instance. Callers register a purchase listener with connect, start
 * the checkout with startCheckout and query products and purchases with loadInventory. disconnect
 * releases the flow and resets both flags, so connect and startCheckout take effect again.
 */
package com.ixlanex.expensetracker.helpers

import android.app.Activity
import android.util.Log
import com.ixlanex.expensetracker.activities.ApplicationObject
import org.solovyev.android.checkout.ActivityCheckout
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.Inventory
import org.solovyev.android.checkout.Purchase
import org.solovyev.android.checkout.PurchaseFlow
import org.solovyev.android.checkout.RequestListener

class BillingManager private constructor(activity: Activity) {
    val checkout: ActivityCheckout
    private var purchaseFlowStarted: Boolean = false
    private var listenerRegistered: Boolean = false
    val purchaseFlow: PurchaseFlow
        get() {
            return checkout.purchaseFlow
        }


    init {
        val app = activity.application as ApplicationObject
        checkout = Checkout.forActivity(activity, app.billing)

    }


    /**
     * Only the first call registers a listener; later calls are ignored until disconnect. A null
     * listener throws here.
     */
    fun connect(listener: RequestListener<Purchase>?) {
        if (!listenerRegistered) {
            checkout.createPurchaseFlow(listener!!)
            listenerRegistered = true
        }
    }

    fun loadInventory(callback: Inventory.Callback?, vararg productId: String) {
        val loadInventory = checkout.makeInventory()
        val request = Inventory.Request.create()
        request.loadAllPurchases()
        request.loadSkus("inapp", *productId)
        loadInventory.load(request, callback!!)
    }

    /**
     * The flag turns repeat calls into no-ops. If start throws, the exception is logged and the
     * flag stays false, so a later call retries.
     */
    fun startCheckout() {
        try {
            if (!purchaseFlowStarted) {
                checkout.start()
                purchaseFlowStarted = true
            }
        } catch (ex: Exception) {
            Log.d("Exception", ex.message + "")
        }

    }

    fun disconnect() {
        checkout.destroyPurchaseFlow()
        checkout.stop()
        listenerRegistered = false
        purchaseFlowStarted = false
    }

    companion object BillingManagerHolder {
        private var instance: BillingManager? = null

        fun clear() {
            instance = null
        }

        /**
         * Returns the cached instance even when a different activity is passed; clear drops it so
         * the next call binds to the new activity.
         */
        fun getInstance(activity: Activity): BillingManager? {
            if (instance == null) {
                instance = BillingManager(activity)
            }
            return instance
        }
    }


}
