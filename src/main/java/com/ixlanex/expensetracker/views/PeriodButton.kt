/*
 * A text view that keeps its inflated text colours and, when selected, swaps them for a highlight
 * background and white text, restoring them when deselected.
 */
package com.ixlanex.expensetracker.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixlanex.expensetracker.R

/**
 * A range button that shows itself filled with white text while selected.
 */
class PeriodButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /**
     * Read once at construction, before any selection changes the colours, so deselecting can
     * restore them.
     */
    private val normalColors = textColors

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setBackgroundColor(if (selected) ContextCompat.getColor(context, R.color.ui_selected) else Color.TRANSPARENT)
        if (selected) setTextColor(Color.WHITE) else setTextColor(normalColors)
    }
}
