package com.ixlanex.expensetracker.helpers

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.ixlanex.expensetracker.callbacks.BaseView

/**
 * Shows an alert; a null button text leaves that button out. Positive calls onDismiss, negative
 * onCancel, neutral onConfirm.
 */
object DialogHelper {
    fun showDialog(
        context: Context, title: String?, message: String?, positive: String?,
        negative: String?, neutral: String?, listener: BaseView.Listener?
    ) {
        val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message)
        // A button appears only when its text is non-null; with a null listener the button still
        // closes the dialog but calls nothing.
        if (positive != null) builder.setPositiveButton(positive) { _, _ -> listener?.onDismiss() }
        if (negative != null) builder.setNegativeButton(negative) { _, _ -> listener?.onCancel() }
        if (neutral != null) builder.setNeutralButton(neutral) { _, _ -> listener?.onConfirm() }
        builder.show()
    }
}
