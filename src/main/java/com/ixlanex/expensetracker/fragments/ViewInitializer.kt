/*
 * Two-step view setup contract: initViews has an empty default, while onDataReady must be
 * implemented.
 */
package com.ixlanex.expensetracker.fragments

interface ViewInitializer {
    fun initViews() {}

    fun onDataReady()
}
