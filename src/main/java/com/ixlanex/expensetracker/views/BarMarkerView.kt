/*
 * Fills the marker layout's single TextView from the touched entry. The x label goes through the
 * chart's DateAxisFormatter, so the marker and the axis show the same text.
 */
package com.ixlanex.expensetracker.views

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.ixlanex.expensetracker.R
import com.ixlanex.expensetracker.helpers.AppUtils
import com.ixlanex.expensetracker.helpers.DateAxisFormatter

/**
 * Shows the x label and the value of the touched bar, centred above it.
 */
class BarMarkerView(context: Context, private val formatter: DateAxisFormatter) :
    MarkerView(context, R.layout.bar_marker) {
    private val label = findViewById<TextView>(R.id.markerText)!!

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        // The text is set before super.refreshContent, which measures and lays out the marker, so
        // its size fits the new text.
        label.text = formatter.getFormattedValue(e.x) + ": " + AppUtils.INSTANCE.format2(e.y.toDouble(), "")
        super.refreshContent(e, highlight)
    }

    /**
     * Shifting by minus half the width and minus the full height puts the bottom centre on the
     * point; a 100x40 marker draws from (-50, -40).
     */
    override fun getOffset(): MPPointF = MPPointF(-width / 2f, -height.toFloat())
}
