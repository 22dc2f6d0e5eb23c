/*
 * Shows a web page in a WebView, taking the URL from the "KEY" argument and a screen name from
 * "screen". When the screen name equals the license_details string, the toolbar's navigation
 * button acts as back and the drawer is locked closed. The inner ProgressWebViewClient keeps link
 * navigation inside the same WebView and shows the progress bar from page start until page finish.
 */
package com.ixlanex.expensetracker.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.drawerlayout.widget.DrawerLayout
import com.ixlanex.expensetracker.AppIds
import com.ixlanex.expensetracker.R
import com.ixlanex.expensetracker.activities.main.MainActivity

class WebViewFragment : BaseFragment() {

    /**
     * Stays null when there are no arguments or no "KEY" entry, and in that case nothing is
     * loaded.
     */
    private var url: String? = null

    private lateinit var mView: View

    private var screenName: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Kept in a field because the inner client looks up the progress bar through it.
        mView = inflater.inflate(R.layout.fragment_webview, container, false)
        if (arguments != null) {
            url = requireArguments().getString("KEY")
            screenName = requireArguments().getString("screen")
        }
        // Compares against a localized string resource, so the match depends on the current
        // locale's text.
        if (screenName == getString(R.string.license_details)) {
            val toolbar = (context as MainActivity).toolbar
            toolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    (context as Activity?)!!.onBackPressed()
                }
            })

            (context as MainActivity?)!!.drawerLayout
                .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
        val progressBar = mView.findViewById<ProgressBar>(AppIds.progressBar)
        // Hidden at first; onPageStarted shows it once loading begins.
        progressBar.visibility = View.GONE
        mView.findViewById<WebView>(AppIds.webview).settings.javaScriptEnabled = true
        mView.findViewById<WebView>(AppIds.webview).settings.builtInZoomControls = true
        // Set before loadUrl so the first page's start and finish callbacks already toggle the
        // progress bar.
        mView.findViewById<WebView>(AppIds.webview).setWebViewClient(ProgressWebViewClient())
        if (url != null) {
            mView.findViewById<WebView>(AppIds.webview).loadUrl(url!!)
        }
        updateToolbar()
        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class ProgressWebViewClient : WebViewClient() {
        /**
         * Loads the link in this same view and returns true, so the navigation is not handed to
         * another app. A null view or URL is simply swallowed.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?
        ): Boolean {
            if (url != null && view != null) {
                view.loadUrl(url)
            }
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            val progressBar = mView.findViewById<ProgressBar>(
                AppIds.progressBar
            )
            progressBar.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            val progressBar =
                mView.findViewById<ProgressBar>(AppIds.progressBar)
            progressBar.visibility = View.VISIBLE
        }
    }
}
