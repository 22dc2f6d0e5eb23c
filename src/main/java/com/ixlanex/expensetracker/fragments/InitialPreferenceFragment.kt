/*
 * Preference screen built from initial_preferences. While resumed, it listens for changes to
 * pref_language and reapplies the language through AppUtils at once. Currency preferences open
 * CurrencyPickerDialogFragment instead of the default dialog.
 */
package com.ixlanex.expensetracker.fragments

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.ixlanex.expensetracker.R
import com.ixlanex.expensetracker.fragments.currenypicker.CurrencyPickerDialogFragment
import com.ixlanex.expensetracker.fragments.currenypicker.CurrencyPickerPreference
import com.ixlanex.expensetracker.helpers.AppUtils

/**
 * First-run settings: the currency, picked in the currency dialog, and the language, applied as
 * soon as it changes.
 */
class InitialPreferenceFragment : PreferenceFragmentCompat() {
    /**
     * Kept in a field so the same object can be unregistered in onPause; SharedPreferences holds
     * its listeners only weakly, so the field also keeps this one alive.
     */
    private val languageListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "pref_language") AppUtils.INSTANCE.applyLanguage(requireContext())
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.initial_preferences, rootKey)
    }

    override fun onResume() {
        super.onResume()
        // Registered only between onResume and onPause, so a language change made while paused is
        // not applied here.
        preferenceManager.sharedPreferences.registerOnSharedPreferenceChangeListener(languageListener)
    }

    override fun onPause() {
        preferenceManager.sharedPreferences.unregisterOnSharedPreferenceChangeListener(languageListener)
        super.onPause()
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        // Any other preference gets the default dialog handling.
        if (preference !is CurrencyPickerPreference) return super.onDisplayPreferenceDialog(preference)
        val dialog = CurrencyPickerDialogFragment.newInstance(preference.key)
        // PreferenceDialogFragmentCompat finds its preference through the target fragment, so this
        // has to be set before show.
        dialog.setTargetFragment(this, 0)
        dialog.show(parentFragmentManager, CurrencyPickerDialogFragment::class.java.name)
    }
}
