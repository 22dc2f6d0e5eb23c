/*
 * Drives the home screen: a horizontal list of categories and a pie chart of expenses for a date
 * range, both loaded through a Koin-provided view model. Chart data arrives through
 * onChartDataLoaded and is cached in expenses, so onDataReady can redraw it later. Categories come
 * through a LiveData observer that builds a fresh adapter on each emission, and categoryCount is
 * tracked by a second observer. The lifecycle order matters: onAttach sets mContext, onCreateView
 * sets binding, and onViewCreated builds chartManager before calling loadData. All three are
 * lateinit and are used when chart data is drawn.
 */
package com.ixlanex.expensetracker.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlanex.expensetracker.R
import com.ixlanex.expensetracker.activities.ApplicationObject
import com.ixlanex.expensetracker.activities.main.MainActivity
import com.ixlanex.expensetracker.adapters.CategoryAdapter
import com.ixlanex.expensetracker.callbacks.ChartDataCallback
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel
import com.ixlanex.expensetracker.databaseutils.models.dtos.CategoryExpense
import com.ixlanex.expensetracker.bindings.CategoryBinding
import com.ixlanex.expensetracker.entities.ExpenseChartData
import com.ixlanex.expensetracker.helpers.AnalyticsLogger
import com.ixlanex.expensetracker.helpers.AppUtils
import com.ixlanex.expensetracker.helpers.ExpensePieChartHelper
import com.ixlanex.expensetracker.viewmodels.HomeFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HomeFragment : BaseFragment, ChartDataCallback, View.OnClickListener {

    constructor() : super()

    /**
     * Koin creates the view model lazily on first access and passes this fragment to its factory
     * as the parameter.
     */
    private val viewModel: HomeFragmentViewModel by viewModel { parametersOf(this) }

    private lateinit var adapter: CategoryAdapter

    /**
     * Holds the last chart data received, so onDataReady can redraw it without a new query.
     */
    private var expenses: List<ExpenseChartData>? = null

    private lateinit var mContext: Context

    /**
     * Stays null until the categoryCount observer fires for the first time.
     */
    private var categoryCount: Int? = null

    private lateinit var chartManager: ExpensePieChartHelper

    /**
     * Both bounds start at 0 and stay there until loadDateRange is called; loadData always uses
     * whatever is stored here.
     */
    private var startTime: Long = 0

    private var endTime: Long = 0

    /**
     * The first call comes from onViewCreated, so unless loadDateRange ran earlier, expenses are
     * queried for the range 0 to 0.
     */
    fun loadData() {
        viewModel.loadCategories()
        viewModel.loadExpenses(startTime, endTime)
    }

    /**
     * Stores the range so later loadData calls reuse it, but reloads only expenses, not
     * categories.
     */
    fun loadDateRange(startTime: Long, endTime: Long) {
        this.startTime = startTime
        this.endTime = endTime
        viewModel.loadExpenses(startTime, endTime)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        return binding.root
    }

    /**
     * A null or empty list hides the chart and shows the no-data container. Otherwise the chart is
     * filled using the currency symbol for the current context.
     */
    override fun onChartDataLoaded(expenses: List<ExpenseChartData>?) {
        this.expenses = expenses
        if (expenses == null || expenses.isEmpty()) {
            binding.chartView.visibility = View.GONE
            binding.noDataContainer.visibility = View.VISIBLE
        } else {
            binding.chartView.visibility = View.VISIBLE
            binding.noDataContainer.visibility = View.GONE
            chartManager.setChartData(binding.chartView, expenses, AppUtils.INSTANCE.getCurrencySymbol(mContext))
        }
    }

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CategoryBinding

    override fun onClick(v: View) {
        if (v.id == R.id.addCategoryBtn) {
            // Until the category count observer delivers its first value, categoryCount is null
            // and the tap skips the limit check. With 20 or more categories, only unlocked pro
            // users get past this check.
            if ((categoryCount ?: 0) >= 20) {
                val objects =
                    ((mContext as Activity).application as ApplicationObject)
                if (!objects.isProUnlocked) {
                    showDialog(
                        getString(R.string.attention),
                        getString(R.string.you_need_to_be_premium_user_to_add_more_categories),
                        getString(R.string.ok),
                        null,
                        null,
                        null
                    )
                    return
                }
            }
            // Uses the child fragment manager so the dialog is owned by this fragment.
            val ft = childFragmentManager.beginTransaction()
            val dialog = AddUpdateCategoryFragment.Companion
                .newInstance(getString(R.string.add_category))
            dialog.setCallback(object : AddUpdateCategoryFragment.CategoryCallback {
                override fun onCategorySaved(model: CategoryModel?) {
                    // Appends to a copy and reassigns the value so the categories observer fires
                    // and rebuilds the adapter. If categories has no value yet, list is null and
                    // nothing is added. A null model throws at the !! operator.
                    val list = viewModel.categories.value?.toMutableList()
                    list?.add(model!!)
                    viewModel.categories.value = list
                    dialog.dismiss()
                }
            })
            dialog.show(ft, AddUpdateCategoryFragment::class.java.name)
        } else if (v.id == R.id.fab) {
            // Blocks repeat taps for 500 ms so a quick double tap cannot open the add-expense
            // screen twice.
            binding.fab.isClickable = false
            (mContext as MainActivity).openAddExpenseScreen(null)
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    binding.fab.isClickable = true
                }
            }, 500)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.addCategoryBtn.setOnClickListener(this)
        binding.fab.setOnClickListener(this)

        binding.recyclerView.setHasFixedSize(true)
        val llm = LinearLayoutManager(
            mContext,
            LinearLayoutManager.HORIZONTAL, false
        )
        binding.recyclerView.layoutManager = llm

        // Configure the chart
        chartManager = ExpensePieChartHelper(mContext)
        chartManager.configureChart(binding.chartView, AppUtils.INSTANCE.getScreenSize(mContext))

        viewModel.categories.observe(viewLifecycleOwner, object : Observer<List<CategoryModel>> {
            override fun onChanged(categoryModels: List<CategoryModel>) {
                // Each emission replaces the adapter instead of updating the existing one.
                adapter = CategoryAdapter(categoryModels)
                adapter.setScreenSize(
                    AppUtils.INSTANCE.getScreenSize(
                        mContext
                    )
                )
                adapter.setOnCategoryClickListener(object : CategoryAdapter.OnCategoryClickListener {
                    // Opens the add-expense screen with a CategoryExpense preset to the tapped
                    // category; a null item throws.
                    override fun onCategoryClick(item: CategoryModel?) {
                        val model = CategoryExpense()
                        model.setCategory(
                            item!!
                        )
                        (mContext as MainActivity).openAddExpenseScreen(
                            model
                        )
                        AnalyticsLogger.logEvent("add_expense_from_list_at_homepage")
                    }
                })
                binding.recyclerView.adapter = adapter
            }
        })

        viewModel.categoryCount.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(integer: Int?) {
                categoryCount = integer
            }
        })

        loadData()
    }

    /**
     * Redraws from the cached list. When nothing has arrived yet, the no-data view is shown.
     */
    override fun onDataReady() {
        super.onDataReady()
        onChartDataLoaded(expenses)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
