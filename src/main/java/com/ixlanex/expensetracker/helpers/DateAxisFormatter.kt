package com.ixlanex.expensetracker.helpers

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Labels the x axis by index; an index outside the labels gives "".
 */
class DateAxisFormatter(private val labels: List<String>) : ValueFormatter() {
    /**
     * toInt truncates, so 2.7 labels as index 2; a negative or too large index gives "".
     */
    override fun getFormattedValue(value: Float): String = labels.getOrElse(value.toInt()) { "" }

    override fun getAxisLabel(value: Float, axis: AxisBase?): String = getFormattedValue(value)
}
