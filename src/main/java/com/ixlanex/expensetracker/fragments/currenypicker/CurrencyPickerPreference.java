/*
 * A settings preference that opens a dialog built from listpref_dialog, with a localized cancel
 * button and no OK button. The shorter constructors chain down to the four-argument one, and each
 * constructor applies these button defaults.
 */
package com.ixlanex.expensetracker.fragments.currenypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.DialogPreference;

import com.ixlanex.expensetracker.R;

import kotlin.jvm.internal.Intrinsics;

public final class CurrencyPickerPreference extends DialogPreference {
    /**
     * Null positive text leaves the dialog without an OK button, so only the cancel button is
     * added.
     */
    private final void setupDefaults(Context context) {
        setPositiveButtonText(null);
        setNegativeButtonText(context.getString(R.string.cancel));
    }

    @Override
    public int getDialogLayoutResource() {
        return R.layout.listpref_dialog;
    }

    /**
     * Suppresses the restricted-API lint warning for TypedArrayUtils, which the androidx library
     * marks for its own use.
     */
    @SuppressLint("RestrictedApi")
    public CurrencyPickerPreference(Context context, AttributeSet attrs) {
        // getAttr uses the app's dialogPreferenceStyle if the theme defines it and otherwise falls
        // back to the platform attribute.
        this(context, attrs, TypedArrayUtils.getAttr(context, R.attr.dialogPreferenceStyle,
                android.R.attr.dialogPreferenceStyle));
        Intrinsics.checkNotNullParameter(context, "context");
        // Null attrs are allowed: the one-argument constructor passes null.
        setupDefaults(context);
    }

    public CurrencyPickerPreference(Context context) {
        this(context,null);
        Intrinsics.checkNotNullParameter(context, "context");
        setupDefaults(context);
    }

    public CurrencyPickerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        setupDefaults(context);
    }

    public CurrencyPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        // No default style resource: the style comes from defStyleAttr alone.
        this(context, attrs, defStyleAttr, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        setupDefaults(context);
    }

}
