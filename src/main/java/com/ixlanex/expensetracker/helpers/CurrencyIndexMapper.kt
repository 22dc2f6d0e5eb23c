package com.ixlanex.expensetracker.helpers

/**
 * A stored currency missing from the list (-1) falls back to the first currency.
 */
object CurrencyIndexMapper {
    /**
     * For example, -1 becomes 0 and 3 stays 3; no upper bound is checked.
     */
    fun map(index: Int): Int = if (index < 0) 0 else index
}
