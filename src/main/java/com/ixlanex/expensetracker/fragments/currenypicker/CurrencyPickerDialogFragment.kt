package com.ixlanex.expensetracker.fragments.currenypicker

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.preference.PreferenceDialogFragmentCompat
import com.ixlanex.expensetracker.R
import com.ixlanex.expensetracker.helpers.AppUtils
import com.ixlanex.expensetracker.helpers.Preferences

/**
 * The currency list of CurrencyPickerPreference: the current one is marked, and picking one
 * stores it and closes the dialog.
 */
class CurrencyPickerDialogFragment : PreferenceDialogFragmentCompat() {

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        val currencies = resources.getStringArray(R.array.currency)
        val listView = view.findViewById<ListView>(R.id.currencyList)
        listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, currencies)
        listView.setItemChecked(AppUtils.INSTANCE.getCurrencyIndex(requireContext()), true)
        listView.setOnItemClickListener { _, _, position, _ ->
            // The cast makes Kotlin read Companion as the static holder, not the nested class.
            (Preferences.Companion as Preferences.Companion).getInstance(requireContext())!!.putString(preference.key, currencies[position])
            dismiss()
        }
    }

    /**
     * Empty because a click already stored the value, so closing writes nothing more.
     */
    override fun onDialogClosed(positiveResult: Boolean) {}

    companion object {
        fun newInstance(key: String) = CurrencyPickerDialogFragment().apply {
            // "key" is the argument PreferenceDialogFragmentCompat reads to find its preference.
            arguments = Bundle().apply { putString("key", key) }
        }
    }
}
