/*
 * Builds two TextViews in code: the first takes the layout's android:text once at inflation, and
 * the second starts empty at 18sp and changes only through setInfo.
 */
package com.ixlanex.expensetracker.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A caption (the android:text attribute) above a value set by setInfo.
 */
class CustomViewWithTwoTextView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val valueView = TextView(context)

    init {
        // Asks for just the android:text attribute, so index 0 below is that attribute.
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        addView(TextView(context).apply { text = attributes.getText(0) })
        attributes.recycle()
        valueView.textSize = 18f
        addView(valueView)
    }

    fun setInfo(info: String) {
        valueView.text = info
    }
}
