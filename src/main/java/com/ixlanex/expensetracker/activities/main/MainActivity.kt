/*
 * onCreate builds the signed-in shell. It inflates the layout, installs the toolbar as the action
 * bar, wires the drawer toggle and routes drawer taps through Navigator, then registers a back
 * callback that goes home from any other screen and finishes from home. Back presses first reach
 * onBackPressed, which closes an open drawer before the dispatcher runs any callback. The screen
 * title survives recreation through the "title" key in the saved state bundle. After the UI is
 * ready, onCreate starts the billing checkout, loads the purchase inventory, checks for updates
 * and auto backup, and shows an optional "message" extra in a dialog.
 */
package com.ixlanex.expensetracker.activities.main

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.ixlanex.expensetracker.R
import com.ixlanex.expensetracker.activities.ApplicationObject
import com.ixlanex.expensetracker.activities.BaseActivity
import com.ixlanex.expensetracker.activities.navigation.Navigator
import com.ixlanex.expensetracker.databaseutils.models.dtos.CategoryExpense
import com.ixlanex.expensetracker.fragments.AddExpenseFragment
import com.ixlanex.expensetracker.fragments.MainFragment
import com.ixlanex.expensetracker.helpers.AppUpdateChecker
import com.ixlanex.expensetracker.helpers.BillingManager
import com.ixlanex.expensetracker.helpers.DialogHelper
import com.ixlanex.expensetracker.services.BillingListener
import com.ixlanex.expensetracker.utils.backup.AutoBackup
import org.solovyev.android.checkout.BillingRequests
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.ProductTypes

/**
 * Hosts every screen after sign-in: a toolbar with the drawer toggle, the drawer menu and the
 * content container that Navigator fills.
 */
class MainActivity : BaseActivity() {
    /**
     * Assigned only in onCreate; reading either property before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar
        private set
    lateinit var drawerLayout: DrawerLayout
        private set
    /**
     * Kept so updateToolbar can detach the previous toggle; null until the first call.
     */
    private var toggle: ActionBarDrawerToggle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        drawerLayout = findViewById(R.id.drawerLayout)
        // Needs toolbar and drawerLayout already assigned, so it must follow both lookups.
        updateToolbar()
        // Returning true marks the tapped item as selected in the drawer.
        findViewById<NavigationView>(R.id.navigationView).setNavigationItemSelectedListener {
            onDrawerItemSelected(it.itemId)
            true
        }
        // Screens without their own back callback return home; back on home leaves.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = if (!isHomeShown()) goHome() else finish()
        })
        // A fresh start shows home. On recreation the fragment manager restores the shown screen,
        // so only the title is put back, read from the same key that onSaveInstanceState writes.
        if (savedInstanceState == null) goHome() else title = savedInstanceState.getCharSequence("title")
        // The !! throws NullPointerException if getInstance returns null.
        val billing = BillingManager.getInstance(this)!!
        billing.startCheckout()
        billing.loadInventory(PurchaseChecker(this), (application as ApplicationObject).removeAdsProductId)
        AppUpdateChecker().checkForUpdate(this)
        AutoBackup.INSTANCE.checkAutoBackup(this)
        // Only an intent carrying a "message" string shows a dialog, and that dialog has a single
        // OK button.
        intent.getStringExtra("message")?.let {
            DialogHelper.showDialog(this, null, it, getString(R.string.ok), null, null, null)
        }
    }

    /** An open drawer closes first, before any screen's back callback. */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) drawerLayout.closeDrawer(GravityCompat.START) else super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence("title", title)
    }

    private fun onDrawerItemSelected(id: Int) {
        // The drawer closes before navigation; any id not listed below shows home.
        drawerLayout.closeDrawer(GravityCompat.START)
        when (id) {
            R.id.nav_categories -> Navigator.navigateTo(this, null, getString(R.string.title_categories), Navigator.CATEGORIES)
            R.id.nav_accounts -> Navigator.navigateTo(this, null, getString(R.string.title_accounts), Navigator.ACCOUNTS)
            R.id.nav_license -> Navigator.navigateTo(this, null, getString(R.string.license_details), Navigator.LICENSE)
            R.id.nav_remove_ads -> removeAds()
            else -> goHome()
        }
    }

    private fun goHome() {
        Navigator.navigateTo(this, null, getString(R.string.title_home), Navigator.HOME)
        updateToolbar()
    }

    /**
     * Pending transactions run first so that a replace just committed by Navigator is already in
     * the container; without this the lookup could still see the previous screen.
     */
    private fun isHomeShown(): Boolean {
        supportFragmentManager.executePendingTransactions()
        return supportFragmentManager.findFragmentById(R.id.contentContainer) is MainFragment
    }

    /**
     * Connects a billing listener and starts checkout, then, once checkout is ready, launches an
     * in-app purchase of removeAdsProductId; the result comes back through onActivityResult.
     */
    private fun removeAds() {
        val billing = BillingManager.getInstance(this)!!
        billing.connect(BillingListener(this, PurchaseChecker(this)))
        billing.startCheckout()
        billing.checkout.whenReady(object : Checkout.EmptyListener() {
            override fun onReady(requests: BillingRequests) {
                requests.purchase(
                    ProductTypes.IN_APP, (application as ApplicationObject).removeAdsProductId, null, billing.purchaseFlow
                )
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is also handed to the checkout so that a purchase flow started in
        // removeAds can finish.
        BillingManager.getInstance(this)!!.checkout.onActivityResult(requestCode, resultCode, data)
    }

    /** Runs the navigation just committed, which removes the old screen's back callback with it. */
    fun removeBackCallback() {
        supportFragmentManager.executePendingTransactions()
    }

    /** Gives the toolbar its drawer toggle back and unlocks the drawer. */
    fun updateToolbar() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        // Detaching the old toggle first keeps repeated calls from stacking drawer listeners.
        toggle?.let { drawerLayout.removeDrawerListener(it) }
        toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
            .also { drawerLayout.addDrawerListener(it); it.syncState() }
    }

    /**
     * Does nothing when the container holds a screen other than MainFragment.
     */
    fun refreshHome() {
        (supportFragmentManager.findFragmentById(R.id.contentContainer) as? MainFragment)?.refresh()
    }

    fun openAddExpenseScreen(model: CategoryExpense?) {
        AddExpenseFragment.newInstance(model).show(supportFragmentManager, AddExpenseFragment::class.java.name)
    }
}
