package com.ixlanex.expensetracker.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlanex.expensetracker.databaseutils.appDatabase
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel
import com.ixlanex.expensetracker.databaseutils.models.dtos.CategoryExpense
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The overview's data, shared by the home page that sets the range and the overview that shows
 * it: the categories, then the range's expenses, again after every change to them.
 */
class ExpenseViewModel(context: Context) : ViewModel() {
    private val database = appDatabase(context)
    private val categoryList = MutableLiveData<List<CategoryModel>>()
    private val expenseRange = MutableLiveData<ExpenseRange>()
    /**
     * Zero until setDateRange is called; loadData before then asks for the range 0 to 0.
     */
    private var startTime = 0L
    private var endTime = 0L
    private var selectedButtonId = 0
    private var loading: Disposable? = null

    fun getCategoryList(): LiveData<List<CategoryModel>> = categoryList

    fun getExpenseRange(): LiveData<ExpenseRange> = expenseRange

    fun setDateRange(start: Long, end: Long, buttonId: Int) {
        startTime = start
        endTime = end
        selectedButtonId = buttonId
        loadData()
    }

    /** Categories first, so their rows exist before the range's expenses arrive; both again on every change. */
    fun loadData() {
        // Copied once, so this subscription's results carry the range they were asked for even if
        // setDateRange runs again.
        val start = startTime
        val end = endTime
        val buttonId = selectedButtonId
        // Ends the previous range's observation so it cannot overwrite the new range.
        loading?.dispose()
        // On each change the categories are read and posted from the io thread before the rows
        // pass on, in order; expenseRange is then set directly on the main thread.
        loading = database.categoryExpenseDao().observeCategoryExpenses(start, end)
            .concatMapSingle { rows -> database.categoryDao().all.doOnSuccess { categoryList.postValue(it) }.map { rows } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ expenseRange.value = ExpenseRange(start, end, it, buttonId) }, { it.printStackTrace() })
    }

    override fun onCleared() {
        loading?.dispose()
    }

    class ExpenseRange(
        val startTime: Long,
        val endTime: Long,
        val expenses: List<CategoryExpense>,
        val selectedButtonId: Int
    )
}
