/*
 * Shows the user's expense categories in a list and lets them add, edit or delete one.
 * onCreateView sets up the RecyclerView, asks the view model to load categories and tracks the
 * category count used to cap additions for users without the pro unlock. Loaded results come back
 * through onCategoriesLoaded, which builds a new adapter. Tapping a row stores it in
 * selectedCategory and opens an OptionsFragment, whose actions arrive in onDeleteClicked and
 * showUpdateDialog; both act on selectedCategory. A save or delete also refreshes MainActivity's
 * home screen.
 */
package com.ixlanex.expensetracker.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixlanex.expensetracker.R
import com.ixlanex.expensetracker.activities.ApplicationObject
import com.ixlanex.expensetracker.activities.main.MainActivity
import com.ixlanex.expensetracker.adapters.CategoryAdapter
import com.ixlanex.expensetracker.callbacks.BaseView
import com.ixlanex.expensetracker.callbacks.CategoryListCallback
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel
import com.ixlanex.expensetracker.helpers.AnalyticsLogger
import com.ixlanex.expensetracker.viewmodels.CategoryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.HashMap

class CategoryFragment : BaseFragment(), CategoryListCallback, OptionsFragment.Listener {

    /**
     * Koin creates the view model with this fragment passed as its parameter.
     */
    private val viewModel: CategoryViewModel by viewModel { parametersOf(this) }
    private lateinit var mView: View
    private lateinit var adapter: CategoryAdapter
    /**
     * Null means showUpdateDialog opens in add mode. onDeleteClicked dereferences it with !!,
     * which relies on it being reached only after a row tap has set it.
     */
    private var selectedCategory: CategoryModel? = null
    /**
     * Zero until the first count arrives, so until then the add button never reaches the limit.
     */
    private var categoryCount = 0
    /**
     * Kept from onAttach and used as the layout manager's context and to reach the Application
     * object.
     */
    private var hostContext: Context? = null
    /**
     * Separate from BaseFragment's private map; the clearViewCache override below clears only this
     * one.
     */
    private var viewCache = HashMap<Int, View>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.fragment_category, container, false)

        mView.findViewById<RecyclerView>(R.id.cat_recycler).setHasFixedSize(true)
        mView.findViewById<RecyclerView>(R.id.cat_recycler).layoutManager = LinearLayoutManager(hostContext)

        // Results come back asynchronously through onCategoriesLoaded.
        viewModel.loadCategories()

        viewModel.getCategoryCount().observe(viewLifecycleOwner) { count ->
            categoryCount = count
        }


        mView.findViewById<FloatingActionButton>(R.id.add_category).setOnClickListener {
            // only premium users may add more than 20 categories
            if (categoryCount >= 20 && !((hostContext as Activity?)!!.application as ApplicationObject).isProUnlocked()) {
                showDialog(
                    getResString(R.string.attention),
                    getResString(R.string.you_need_to_be_premium_user_to_add_more_categories),
                    getResString(R.string.ok),
                    null, null, null
                )
            } else {
                // Clearing the selection keeps the dialog from editing the last tapped category.
                selectedCategory = null
                showUpdateDialog()
            }

        }

        // Uses the default handler, so back returns to the home screen.
        registerBackButton()

        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Overriding this means onDestroyView, including the base class's call, clears this class's
     * map rather than BaseFragment's.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDeleteClicked() {
        // A category whose notremovable is 1 only gets a toast and is never deleted.
        if (selectedCategory!!.notremovable == 1) {
            showToast(getResString(R.string.you_cannot_delete_this_category))
        } else {
            showDialog(
                getResString(R.string.warning),
                getResString(R.string.deleting_this_category_will_remove_expenses_related_to_this_also_are_you_sure_you_want_to_delete),
                getResString(R.string.yes),
                getResString(R.string.not_now),
                null,
                object : BaseView.Listener {
                    // Deletion runs from the listener's onDismiss, and onCancel does nothing. The
                    // warning text tells the user that related expenses go too.
                    override fun onDismiss() {
                        viewModel.deleteCategory(selectedCategory!!)
                        Toast.makeText(activity, getResString(R.string.category_deleted_successfully), Toast.LENGTH_LONG).show()
                        (activity as MainActivity).refreshHome()
                        AnalyticsLogger.logEvent("expense_category_deleted")
                    }

                    override fun onCancel() {}
                }
            )
        }
    }

    override fun showUpdateDialog() {
        val manager = childFragmentManager
        // The title depends on selectedCategory: null gives the add title, otherwise the update
        // title.
        val dialog = AddUpdateCategoryFragment.Companion.newInstance(getResString(if (selectedCategory == null) R.string.add_category else R.string.update_category))
        dialog.setModel(selectedCategory)
        dialog.setCallback(object : AddUpdateCategoryFragment.CategoryCallback {
            override fun onCategorySaved(category: CategoryModel?) {
                // Reloading rebuilds the list through onCategoriesLoaded, so the saved change
                // appears before the dialog closes and home refreshes.
                viewModel.loadCategories()
                dialog.dismiss()
                (activity as MainActivity).refreshHome()
            }
        })
        dialog.show(manager, AddUpdateCategoryFragment::class.java.name)
    }

    override fun onCategoriesLoaded(results: List<CategoryModel>?) {
        // Each load replaces the RecyclerView's adapter with a new one instead of updating the old
        // adapter's data.
        adapter = CategoryAdapter(results)
        adapter.setOnCategoryClickListener(object : CategoryAdapter.OnCategoryClickListener {
            override fun onCategoryClick(category: CategoryModel?) {
                selectedCategory = category
                val optionsFragment = OptionsFragment()
                // The options sheet reports its choices back to this fragment as its Listener,
                // with the CATEGORY type.
                optionsFragment.setTarget(this@CategoryFragment, OptionsFragment.Type.CATEGORY)
                optionsFragment.show(childFragmentManager, OptionsFragment::class.java.name)
            }
        })
        mView.findViewById<RecyclerView>(R.id.cat_recycler).adapter = adapter
    }
}
