/*
 * Builds the seed rows; names are read from string resources on each call, so a call after a
 * language change yields the translated names. Icons are given as drawable names.
 */
package com.ixlanex.expensetracker.helpers

import android.content.Context
import com.ixlanex.expensetracker.R
import com.ixlanex.expensetracker.databaseutils.models.AccountModel
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel

/** The built-in (not removable) categories and accounts a new database starts with. */
object DefaultData {
    /**
     * Six categories, each passing 1 as its last argument; every icon name here also appears in
     * IconLibrary's list.
     */
    fun getDefaultCategories(context: Context): Array<CategoryModel> = arrayOf(
        CategoryModel(context.getString(R.string.default_category_food), "ic_food", 1),
        CategoryModel(context.getString(R.string.default_category_transport), "ic_transport", 1),
        CategoryModel(context.getString(R.string.default_category_shopping), "ic_shopping", 1),
        CategoryModel(context.getString(R.string.default_category_health), "ic_health", 1),
        CategoryModel(context.getString(R.string.default_category_bills), "ic_bills", 1),
        CategoryModel(context.getString(R.string.default_category_other), "ic_other", 1)
    )

    /**
     * Three accounts, each created with 0.0 and 1; AccountsFragment refuses to delete accounts
     * whose notremovable is 1.
     */
    fun getDefaultAccounts(context: Context): Array<AccountModel> = arrayOf(
        AccountModel(context.getString(R.string.default_account_cash), "ic_cash", 0.0, 1),
        AccountModel(context.getString(R.string.default_account_bank), "ic_bank", 0.0, 1),
        AccountModel(context.getString(R.string.default_account_card), "ic_card", 0.0, 1)
    )
}
