/*
 * Drives InitialPreferenceActivity's preference fragment through the currency picker and the
 * language list dialog. It checks that each choice takes effect at once and that the language is
 * applied again when ApplicationObject.onCreate runs after Koin is stopped. pick taps a row by
 * building its view from the adapter and passing it to performItemClick, then idles the looper so
 * the listeners and the dismissal run.
 */
package com.ixlanex.expensetracker.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;

import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.TestApp;
import com.ixlanex.expensetracker.fragments.InitialPreferenceFragment;
import com.ixlanex.expensetracker.fragments.currenypicker.CurrencyPickerDialogFragment;
import com.ixlanex.expensetracker.fragments.currenypicker.CurrencyPickerPreference;
import com.ixlanex.expensetracker.helpers.AppUtils;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InitialPreferenceActivityTest {
    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    private static void pick(ListView list, int position) {
        // position doubles as the row id; the row view comes fresh from the adapter, not from the
        // screen.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickingACurrencyAndALanguageAppliesThemAndTheLanguageSurvivesARestart() {
        InitialPreferenceActivity activity = Robolectric.buildActivity(InitialPreferenceActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentByTag(InitialPreferenceFragment.class.getName());
        // The symbol starts as "$", and the picker's checked row below starts at 0.
        assertEquals("$", AppUtils.INSTANCE.getCurrencySymbol(activity));

        fragment.findPreference("pref_currency_list").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CurrencyPickerDialogFragment.class.getName());
        ListView list = picker.getDialog().findViewById(R.id.currencyList);
        assertEquals(0, list.getCheckedItemPosition());
        pick(list, 2);
        // The expected symbol is read from currency_symbol at the same index, so the check follows
        // the array's contents.
        assertEquals(activity.getResources().getStringArray(R.array.currency_symbol)[2],
                AppUtils.INSTANCE.getCurrencySymbol(activity));
        // A null dialog shows that picking closed the picker.
        assertNull(picker.getDialog());
        // Built in code with only a context, the preference has the same cancel-only dialog.
        CurrencyPickerPreference built = new CurrencyPickerPreference(activity);
        assertNull(built.getPositiveButtonText());
        assertEquals(activity.getString(R.string.cancel), built.getNegativeButtonText());

        fragment.findPreference("pref_language").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The language choices appear in the latest AlertDialog, and its built-in ListView is
        // tapped with the same pick.
        pick(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 2);
        String code = activity.getResources().getStringArray(R.array.lanugageCode)[2];
        // Both the process default locale and the activity's resource configuration must carry the
        // chosen code.
        assertEquals(code, Locale.getDefault().getLanguage());
        assertEquals(code, activity.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // The app's next start comes back in the chosen language.
        GlobalContextExtKt.stopKoin();
        ((ApplicationObject) activity.getApplication()).onCreate();
        // Passing here shows that onCreate restores the saved language into the default locale.
        assertEquals(code, Locale.getDefault().getLanguage());
    }
}
