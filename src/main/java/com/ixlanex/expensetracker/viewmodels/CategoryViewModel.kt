/*
 * Reads categories from the Room database on the io scheduler and hands each list to the callback
 * on the main thread. A delete runs both table deletions in one transaction, then calls
 * loadCategories again so the callback gets the updated list. Every Rx subscription goes into one
 * CompositeDisposable, which onCleared disposes, so no pending result reaches the callback after
 * the model is cleared.
 */
package com.ixlanex.expensetracker.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlanex.expensetracker.callbacks.CategoryListCallback
import com.ixlanex.expensetracker.databaseutils.appDatabase
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Category list for the categories screen and the category picker; results go to the callback on
 * the main thread.
 */
class CategoryViewModel(context: Context, private val callback: CategoryListCallback) : ViewModel() {
    private val database = appDatabase(context)
    private val disposables = CompositeDisposable()

    fun loadCategories() {
        // Errors are only printed, so a failed read leaves the callback uncalled.
        disposables.add(database.categoryDao().all
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onCategoriesLoaded(it) }, { it.printStackTrace() }))
    }

    /**
     * Returns Room's LiveData directly; it is not held in disposables and follows its observer's
     * lifecycle.
     */
    fun getCategoryCount(): LiveData<Int> = database.categoryDao().countCategories()

    /** Deletes the category with its expenses, then reloads the list. */
    fun deleteCategory(category: CategoryModel) {
        disposables.add(Completable.fromAction {
            // Both deletions share one transaction, so either the expenses and the category are
            // all removed or neither is.
            database.runInTransaction {
                database.expenseDao().deleteByCategoryId(category.id)
                database.categoryDao().delete(category)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadCategories() }, { it.printStackTrace() }))
    }

    override fun onCleared() = disposables.dispose()
}
