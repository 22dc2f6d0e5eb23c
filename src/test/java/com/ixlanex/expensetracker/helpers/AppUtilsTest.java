/*
 * Robolectric tests for AppUtils number formatting and currency lookup and for the Preferences
 * singleton. They check that format2 keeps a dot under a German locale and that the currency
 * symbol and index follow the stored currency preference. They also check that getInstance returns
 * one shared instance.
 */
package com.ixlanex.expensetracker.helpers;

import static org.junit.Assert.*;

import android.content.Context;

import com.ixlanex.expensetracker.TestApp;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void format2UsesDefaultOrGivenPatternWithADot() {
        Locale locale = Locale.getDefault();
        // The German locale uses a comma as decimal separator, so the dotted results show format2
        // does not follow the locale. The finally block restores the locale for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("3.46", AppUtils.INSTANCE.format2(3.456, ""));
            assertEquals("2", AppUtils.INSTANCE.format2(2.0, ""));
            assertEquals("2.00", AppUtils.INSTANCE.format2(2.0, "0.00"));
            // In the Kotlin default-argument bridge, mask 2 marks the second parameter as omitted,
            // so the default pattern applies and 2.0 gives "2".
            assertEquals("2", AppUtils.format2$default(AppUtils.INSTANCE, 2.0, null, 2, null));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void currencyFollowsTheStoredCurrency() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("$", AppUtils.INSTANCE.getCurrencySymbol(ctx));
        assertEquals(0, AppUtils.INSTANCE.getCurrencyIndex(ctx));
        Preferences.Companion.getInstance(ctx).putString("pref_currency_list", "Euro");
        assertEquals("€", AppUtils.INSTANCE.getCurrencySymbol(ctx));
        assertEquals(1, AppUtils.INSTANCE.getCurrencyIndex(ctx));
    }

    @Test
    public void preferencesAreOneInstanceAndRefuseAMissingStringWithoutDefault() {
        Preferences prefs = Preferences.Companion.getInstance(RuntimeEnvironment.getApplication());
        // Once an instance exists, getInstance returns it even with a null context.
        assertSame(prefs, Preferences.Companion.getInstance(null));
        assertEquals("x", prefs.getString("s", "x"));
        try {
            // Asking for a missing key with a null default throws NullPointerException instead of
            // returning null.
            prefs.getString("s", null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
