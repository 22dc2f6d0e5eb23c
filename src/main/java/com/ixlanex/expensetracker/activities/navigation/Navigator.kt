/*
 * Creates a fresh fragment for the target, replaces whatever the activity's contentContainer holds
 * with it, and sets the activity title; any target other than 1, 2 or 3 shows home.
 */
package com.ixlanex.expensetracker.activities.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixlanex.expensetracker.R
import com.ixlanex.expensetracker.activities.main.MainActivity
import com.ixlanex.expensetracker.fragments.CategoryFragment
import com.ixlanex.expensetracker.fragments.MainFragment
import com.ixlanex.expensetracker.fragments.WebViewFragment
import com.ixlanex.expensetracker.fragments.accounts.AccountsFragment

/**
 * Shows the screen of a drawer target in MainActivity's container: 0 home, 1 categories,
 * 2 accounts, 3 license details.
 */
object Navigator {
    const val HOME = 0
    const val CATEGORIES = 1
    const val ACCOUNTS = 2
    const val LICENSE = 3

    @JvmStatic
    fun navigateTo(activity: MainActivity, fragment: Fragment?, title: String, target: Int) {
        val screen = when (target) {
            CATEGORIES -> CategoryFragment()
            ACCOUNTS -> AccountsFragment()
            // The license screen receives the asset page under "KEY" and the title under "screen".
            LICENSE -> WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString("KEY", "file:///android_asset/license.html")
                    putString("screen", title)
                }
            }
            else -> MainFragment()
        }
        // commit() is asynchronous, so the new screen is in place only after the main thread runs
        // the transaction or executePendingTransactions is called.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.contentContainer, screen).commit()
        activity.title = title
    }
}
