/*
 * Shows a single non-cancelable progress dialog with a message, acting as a DialogListener.
 * onMessage always closes the previous dialog first, so this helper keeps at most one open.
 * onDismiss closes that dialog and drops the reference to it. Exceptions from showing or
 * dismissing, for example after the host activity is gone, are printed and recorded in Crashlytics
 * instead of being thrown.
 */
package com.ixlanex.expensetracker.services

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixlanex.expensetracker.R
import com.wang.avi.AVLoadingIndicatorView

class ProgressDialogHelper(private val mContext: Context):DialogListener{

    private var dialog: Dialog? = null

    override fun onDismiss() {
        try {
            if (dialog != null) {
                dialog?.dismiss()
                // Clearing the reference makes repeated onDismiss calls no-ops and lets the next
                // onMessage build a new dialog.
                dialog = null
            }
        }catch (e:Exception){
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }

    }

    override fun onMessage(message: String?) {
        onDismiss()
        dialog = Dialog(mContext,R.style.ProgressViewTheme)
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with a null parent drops the root's layout params, which is why the lint
        // warning is suppressed.
        @SuppressLint("InflateParams") val layout = inflater.inflate(R.layout.progress_indicator, null)
        val progressView: AVLoadingIndicatorView = layout.findViewById(R.id.progressView)
        val progressMessageTextView: TextView = layout.findViewById(R.id.progressMessageTv)
        progressMessageTextView.text = message
        progressView.show()
        dialog?.setContentView(layout)
        // Back presses and outside touches cannot close the dialog; only onDismiss can.
        dialog?.setCancelable(false)
        try {
            dialog?.show()
        }catch (e:Exception){
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

}
