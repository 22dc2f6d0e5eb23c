/*
 * Base class for the app's fragments that bundles shared screen helpers: a progress dialog,
 * confirmation dialogs, resource lookups, toasts, a connectivity check and back-button handling.
 * onCreate builds the progress helper that showProgress and hideProgress depend on, so both must
 * run after onCreate. onViewCreated hands off to initViews once the view exists, and onDestroyView
 * clears the view cache through an open method that subclasses can redirect to their own cache.
 * registerBackButton assumes the host activity is MainActivity.
 */
package com.ixlanex.expensetracker.fragments

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.ixlanex.expensetracker.R
import com.ixlanex.expensetracker.activities.navigation.Navigator
import com.ixlanex.expensetracker.activities.main.MainActivity
import com.ixlanex.expensetracker.callbacks.BaseView
import com.ixlanex.expensetracker.helpers.DialogHelper
import com.ixlanex.expensetracker.services.ConnectivityChecker
import com.ixlanex.expensetracker.services.DialogListener
import com.ixlanex.expensetracker.services.ProgressDialogHelper
import java.util.HashMap

abstract class BaseFragment : Fragment(), BaseView, ViewInitializer {
    /**
     * Stays null until onCreate, and hideProgress also dereferences it with !!, so it throws if
     * called before onCreate.
     */
    private var progressService: DialogListener? = null
    private var viewCache = HashMap<Int, View>()

    /**
     * Throws if called before onCreate, because progressService is only set there.
     */
    override fun showProgress(message: String?) {
        progressService!!.onMessage(message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConnectivityChecker(requireActivity())
        progressService = ProgressDialogHelper(requireActivity())
    }

    override fun showDialog(
        title: String?,
        message: String?,
        confirmText: String?,
        cancelText: String?,
        neutralText: String?,
        listener: BaseView.Listener?
    ) {
        DialogHelper.showDialog(requireActivity(), title, message, confirmText, cancelText, neutralText, listener)
    }

    fun getResString(id: Int): String {
        return requireActivity().resources.getString(id)
    }

    fun getResStringArray(id: Int): Array<String> {
        return requireActivity().resources.getStringArray(id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the fragment's view is set, so initViews implementations can look up children
        // from that view.
        initViews()
    }

    override fun hideProgress() {
        progressService!!.onDismiss()
    }

    override fun onDataReady() {}

    /**
     * Builds a new checker on every call, so the answer reflects connectivity at the moment of the
     * call.
     */
    override fun isConnected() = ConnectivityChecker(requireActivity()).isReady()

    /** Redraws the toolbar's menu; the drawer and navigation stay as the screen set them. */
    fun updateToolbar() = requireActivity().invalidateOptionsMenu()

    /**
     * With no callback, back navigates home using navigationTarget (0 unless given), removes the
     * activity's back callback and redraws the toolbar. A passed callback replaces all of that.
     * The cast fails unless the host is MainActivity.
     */
    fun registerBackButton(
        callback: OnBackPressedCallback? = null,
        navigationTarget: Int = 0
    ) {
        val mainActivity = activity as MainActivity

        val backPressedCallback = callback ?: object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Navigator.navigateTo(mainActivity, this@BaseFragment, getString(R.string.title_home), navigationTarget)
                mainActivity.removeBackCallback()
                mainActivity.updateToolbar()
            }
        }

        // Tied to the view's lifecycle, so the dispatcher removes the callback when the view is
        // destroyed and a recreated view registers just one.
        mainActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    open fun showToast(message: String?) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Open so a subclass that keeps its own cache can clear that one instead; onDestroyView calls
     * this.
     */
    open fun clearViewCache() {
        viewCache.clear()
    }
}
