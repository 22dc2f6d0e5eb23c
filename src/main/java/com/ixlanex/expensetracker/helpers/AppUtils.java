/*
 * Stateless helpers reached through the INSTANCE singleton. They format numbers with a US-locale
 * DecimalFormat and turn the stored "pref_currency_list" value into a symbol or index by its
 * position in the currency resource array. They also read screen size from an Activity's default
 * display, show short toasts, and apply the stored "pref_language" choice as the app locale. The
 * currency and language lookups read the shared Preferences singleton and rely on resource arrays
 * whose entries line up position by position.
 */
package com.ixlanex.expensetracker.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixlanex.expensetracker.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppUtils
{
        public static  final AppUtils INSTANCE;

        /**
         * Locale.US fixes '.' as the decimal separator whatever the device locale. "#.##" keeps at
         * most two fraction digits and drops trailing zeros, so 3.14159 gives "3.14" and 2.0 gives
         * "2".
         */
        private static final DecimalFormat defaultFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

        @NotNull
        public final String format2(double amount, @NotNull String pattern) {
            // An empty pattern selects the shared default format; any other pattern builds a new
            // DecimalFormat on each call.
            if (pattern.length() == 0) {
                return defaultFormat.format(amount);
            } else {
                DecimalFormat customDf = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
                return customDf.format(amount);
            }
        }

        @NotNull
        public final String getCurrencySymbol(@NotNull Context context) {
            Resources resources = context.getResources();
            String[] arrCurrency = resources.getStringArray(R.array.currency);
            List currenciesList = CollectionsKt.listOf(Arrays.copyOf(arrCurrency, arrCurrency.length));
            Preferences preferences = Preferences.Companion.getInstance(context);
            Intrinsics.checkNotNull(preferences);
            String defaultCurrency = resources.getString(R.string.default_currency);

            String selectedCurrency = preferences.getString("pref_currency_list", defaultCurrency);
            String[] currencySymbols = resources.getStringArray(R.array.currency_symbol);

            // The currency and currency_symbol arrays are matched by position, so the stored
            // currency must be an entry of the currency array. indexOf gives -1 for any other
            // value, and reading currencySymbols at -1 throws ArrayIndexOutOfBoundsException.
            int selectedIndex = currenciesList.indexOf(selectedCurrency);
            return currencySymbols[selectedIndex];
        }

        @Nullable
        public final ScreenSize getScreenSize(@Nullable Context context) {
            if (context == null) {
                return null;
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // The cast requires an Activity; any other Context type throws ClassCastException
                // here.
                WindowManager windowManager = ((Activity)context).getWindowManager();
                android.view.Display display = windowManager.getDefaultDisplay();

                display.getMetrics(displayMetrics);
                return new ScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
            }
        }

        public final void showToast(@NotNull Context context, @NotNull String message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        public final int getCurrencyIndex(@NotNull Context context) {
            Resources resources = context.getResources();
            String[] arrCurrency = resources.getStringArray(R.array.currency);
            List currenciesList = CollectionsKt.listOf(Arrays.copyOf(arrCurrency, arrCurrency.length));
            Preferences preferencesInstance = Preferences.Companion.getInstance(context);
            Intrinsics.checkNotNull(preferencesInstance);
            String defaultCurrencyString = resources.getString(R.string.default_currency);

            String selectedCurrency = preferencesInstance.getString("pref_currency_list", defaultCurrencyString);
            int index = currenciesList.indexOf(selectedCurrency);
            // The raw position in the currency array is not returned directly; the result is
            // whatever CurrencyIndexMapper returns for that position.
            return CurrencyIndexMapper.INSTANCE.map(index);
        }

        public final void applyLanguage(@NotNull Context context) {
            Preferences preferences = Preferences.Companion.getInstance(context);
            // If Preferences.Companion.getInstance returned null, language stays null and
            // checkNotNull then throws.
            String language = preferences != null ? preferences.getString("pref_language",context.getString(R.string.default_language)) : null;
            Intrinsics.checkNotNull(language);
            String[] languageArr = context.getResources().getStringArray(R.array.lanugages);
            String[] languageCodes = context.getResources().getStringArray(R.array.lanugageCode);
            // Languages and codes line up by position: the stored language's index in the
            // lanugages array picks its entry in lanugageCode.
            String languageCode = languageCodes[ArraysKt.indexOf(languageArr, language)];

            // Lingver applies the chosen code as the app locale for this context.
            com.yariksoffice.lingver.Lingver.getInstance().setLocale(context, languageCode);
        }
    public static final class ScreenSize
    {
        private int width;
        private int height;
        public final int getWidth() {
            return this.width;
        }

        public final int getHeight() {
            return this.height;
        }

        public ScreenSize(int width, int height) {
            super();
            this.width = width;
            this.height = height;
        }
    }

    private AppUtils() {
    }

    /**
     * A mask with bit value 2 set means the pattern argument was left out. It is replaced by "",
     * which makes format2 use the default "#.##" format. The marker argument is unused.
     */
    public static String format2$default(AppUtils instance, double amount, String pattern, int mask, Object marker) {
        if ((mask & 2) != 0) {
            pattern = "";
        }

        return instance.format2(amount, pattern);
    }

    static {
        INSTANCE = new AppUtils();

    }
}
