/*
 * Feeds the home screen from the Room database. categoryCount drives the categories
 * MediatorLiveData, which re-reads the full list each time the count emits. loadExpenses turns a
 * range's category expense rows into chart slices and passes them to the callback. Category reads
 * collect in a CompositeDisposable, while the expense read is held apart in loading so that a new
 * range can cancel the one before it; onCleared disposes both.
 */
package com.ixlanex.expensetracker.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.ixlanex.expensetracker.callbacks.ChartDataCallback
import com.ixlanex.expensetracker.databaseutils.appDatabase
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel
import com.ixlanex.expensetracker.databaseutils.models.dtos.CategoryExpense
import com.ixlanex.expensetracker.entities.ExpenseChartData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Home page data: the category strip and, per date range, one chart slice per category that has
 * expenses in it.
 */
class HomeFragmentViewModel(context: Context, private val callback: ChartDataCallback) : ViewModel() {
    private val database = appDatabase(context)
    private val disposables = CompositeDisposable()
    /**
     * Holds only the latest range's subscription and is replaced on every loadExpenses call.
     */
    private var loading: Disposable? = null

    val categoryCount: LiveData<Int> = database.categoryDao().countCategories()
    /** Taken again whenever the count changes, as when the default categories land after the first read. */
    val categories = MediatorLiveData<List<CategoryModel>>().apply { addSource(categoryCount) { loadCategories() } }

    fun loadCategories() {
        disposables.add(database.categoryDao().all
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ categories.value = it }, { it.printStackTrace() }))
    }

    fun loadExpenses(start: Long, end: Long) {
        // Disposing first stops results for an earlier range from arriving after those for the
        // newer one.
        loading?.dispose()
        loading = database.categoryExpenseDao().getCategoryExpenses(start, end)
            .map { toChartData(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onChartDataLoaded(it) }, { it.printStackTrace() })
    }

    private fun toChartData(rows: List<CategoryExpense>): List<ExpenseChartData> {
        // The grand total is the denominator of every slice's percentage. Rows of 30 and 10 for
        // one category and 60 for another give a total of 100 and slices of 40 (40%) and 60 (60%).
        // An empty list gives a total of 0 but no groups, so no division runs.
        val total = rows.sumOf { it.totalAmount }
        return rows.groupBy { it.categoryId }.values.map { group ->
            val sum = group.sumOf { it.totalAmount }
            // group[0] always exists because groupBy makes no empty group; the name is null when
            // that row has no category.
            ExpenseChartData(sum, sum * 100 / total, group[0].category?.name)
        }
    }

    override fun onCleared() {
        disposables.dispose()
        loading?.dispose()
    }
}
