/*
 * Account list screen over the account DAO. Tapping a row records that account and opens
 * OptionsFragment. Edit and add both open AccountEditorFragment, with the recorded account or
 * null, and its save callback inserts or updates. Each write runs on the io scheduler and then
 * reloads the list, and all subscriptions are cleared with the view.
 */
package com.ixlanex.expensetracker.fragments.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.ixlanex.expensetracker.R
import com.ixlanex.expensetracker.callbacks.AccountSaveCallback
import com.ixlanex.expensetracker.databaseutils.appDatabase
import com.ixlanex.expensetracker.databaseutils.models.AccountModel
import com.ixlanex.expensetracker.fragments.BaseFragment
import com.ixlanex.expensetracker.fragments.OptionsFragment
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Lists the accounts; add and edit go through AccountEditorFragment, whose result is saved here.
 */
class AccountsFragment : BaseFragment(), OptionsFragment.Listener, AccountSaveCallback {
    private val disposables = CompositeDisposable()
    private val accountDao by lazy { appDatabase(requireContext()).accountDao() }
    /**
     * Kept in the same order as the list adapter, so a list position indexes it.
     */
    private var accounts: List<AccountModel> = emptyList()
    /**
     * The account the options dialog acts on; null makes the editor start a new account.
     */
    private var selectedAccount: AccountModel? = null
    private lateinit var listView: ListView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_accounts, container, false)
        listView = view.findViewById(R.id.accountList)
        listView.setOnItemClickListener { _, _, position, _ ->
            selectedAccount = accounts[position]
            val options = OptionsFragment()
            options.setTarget(this, OptionsFragment.Type.ACCOUNT)
            options.show(childFragmentManager, OptionsFragment::class.java.name)
        }
        view.findViewById<View>(R.id.addAccountBtn).setOnClickListener {
            selectedAccount = null
            // Adding reuses the edit path with the selection cleared first.
            showUpdateDialog()
        }
        registerBackButton()
        loadAccounts()
        return view
    }

    private fun loadAccounts() {
        // Reloads the whole list; this runs at start and after every successful write.
        disposables.add(accountDao.all.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                accounts = list
                listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, list.map { it.name })
            }, { it.printStackTrace() }))
    }

    /**
     * Runs a DAO call off the main thread and reloads on success; a failure only prints its stack
     * trace.
     */
    private fun write(action: () -> Unit) {
        disposables.add(Completable.fromAction(action).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ loadAccounts() }, { it.printStackTrace() }))
    }

    override fun showUpdateDialog() {
        val editor = AccountEditorFragment()
        editor.setAccount(selectedAccount, this)
        editor.show(childFragmentManager, AccountEditorFragment::class.java.name)
    }

    override fun onDeleteClicked() {
        // Set by the row click that opened the options dialog, so it is non-null here.
        val account = selectedAccount!!
        // Accounts whose notremovable is 1, such as the defaults built in DefaultData, are refused
        // with a toast.
        if (account.notremovable == 1) showToast(getResString(R.string.you_cannot_delete_this_account))
        else write { accountDao.delete(account) }
    }

    /**
     * An id above 0 is treated as an existing row and updated; 0 or less is inserted as new.
     */
    override fun onAccountSaved(account: AccountModel) =
        write { if (account.id > 0) accountDao.update(account) else accountDao.insert(account) }

    override fun onDestroyView() {
        // Disposes pending loads and writes, so no result reaches the destroyed list view.
        disposables.clear()
        super.onDestroyView()
    }
}
