package com.ixlanex.expensetracker.helpers.icons

/**
 * Drawable names of the icons offered for categories and accounts.
 */
object IconLibrary {
    /**
     * Lets Java call IconLibrary.getIcons() directly; each call builds a new list.
     */
    @JvmStatic
    fun getIcons(): List<String> = listOf(
        "ic_food", "ic_transport", "ic_shopping", "ic_home", "ic_health", "ic_entertainment", "ic_bills",
        "ic_education", "ic_travel", "ic_gift", "ic_cash", "ic_bank", "ic_card", "ic_other"
    )
}
