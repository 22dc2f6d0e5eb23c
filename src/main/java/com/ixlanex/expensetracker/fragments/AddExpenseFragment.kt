/*
 * Dialog that collects a new expense and writes it to the database. The category comes from
 * newInstance or from CategoryPickerFragment, and the account comes from a spinner filled by the
 * account DAO. save checks the amount and the category, inserts on the io scheduler, then asks
 * MainActivity to refresh the home page and closes. All subscriptions share one
 * CompositeDisposable, which is cleared when the view is destroyed.
 */
package com.ixlanex.expensetracker.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.ixlanex.expensetracker.R
import com.ixlanex.expensetracker.activities.main.MainActivity
import com.ixlanex.expensetracker.databaseutils.appDatabase
import com.ixlanex.expensetracker.databaseutils.models.AccountModel
import com.ixlanex.expensetracker.databaseutils.models.CategoryModel
import com.ixlanex.expensetracker.databaseutils.models.ExpenseModel
import com.ixlanex.expensetracker.databaseutils.models.dtos.CategoryExpense
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The add-expense screen: amount, note, category (from the picker, preselected from the given
 * CategoryExpense) and account; the expense is saved at the current time.
 */
class AddExpenseFragment : DialogFragment() {
    /**
     * Holds the account load and the insert; clearing it in onDestroyView keeps late results from
     * touching a destroyed view.
     */
    private val disposables = CompositeDisposable()
    private val database by lazy { appDatabase(requireContext()) }
    /**
     * Set before the view exists by newInstance, later by the picker callback; save refuses to
     * store while it is null.
     */
    private var category: CategoryModel? = null
    /**
     * Kept in the same order as the spinner entries, so a spinner position indexes it directly.
     */
    private var accounts: List<AccountModel> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_add_expense, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val categoryTv = view.findViewById<TextView>(R.id.expenseCategoryTv)
        // Shows a preselected category; without one the label keeps its layout text.
        category?.let { categoryTv.text = it.name }
        categoryTv.setOnClickListener {
            val picker = CategoryPickerFragment.Companion.newInstance(getString(R.string.category))
            // 0 when nothing has been picked yet.
            picker.setSelectedId(category?.id ?: 0)
            picker.setCallback { picked ->
                category = picked
                categoryTv.text = picked.name
                picker.dismiss()
            }
            picker.show(childFragmentManager, CategoryPickerFragment::class.java.name)
        }
        val accountSpinner = view.findViewById<Spinner>(R.id.expenseAccountSpinner)
        // Accounts load off the main thread; until they arrive the list is empty and save would
        // store account id 0.
        disposables.add(database.accountDao().all.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                accounts = list
                accountSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, list.map { it.name })
            }, { it.printStackTrace() }))
        // The position is read at click time; an empty spinner gives -1, which getOrNull in save
        // turns into account id 0.
        view.findViewById<View>(R.id.saveExpenseBtn).setOnClickListener { save(view, accountSpinner.selectedItemPosition) }
    }

    private fun save(view: View, accountPosition: Int) {
        val amount = view.findViewById<EditText>(R.id.expenseAmountEdt).text.toString().toDoubleOrNull()
        // The amount is checked before the category, so when both are wrong only the amount
        // message shows; 0 means no error.
        val message = when {
            amount == null || amount <= 0 -> R.string.enter_a_valid_amount
            category == null -> R.string.select_a_category
            else -> 0
        }
        if (message != 0) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            return
        }
        val expense = ExpenseModel()
        // Both category and amount were checked for null above, so these !! do not throw.
        expense.categoryId = category!!.id
        expense.accountId = accounts.getOrNull(accountPosition)?.id ?: 0
        expense.amount = amount!!
        // The expense is always stamped with the moment of saving.
        expense.datetime = System.currentTimeMillis()
        expense.note = view.findViewById<EditText>(R.id.expenseNoteEdt).text.toString()
        // The refresh and dismiss happen only after insert returns; on error the dialog stays open
        // and only the stack trace is printed.
        disposables.add(Completable.fromAction { database.expenseDao().insert(expense) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                (activity as MainActivity).refreshHome()
                dismiss()
            }, { it.printStackTrace() }))
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        /**
         * The category is set on the new instance directly, not put in its arguments; a null model
         * leaves no category preselected.
         */
        fun newInstance(model: CategoryExpense?) = AddExpenseFragment().apply { category = model?.category }
    }
}
