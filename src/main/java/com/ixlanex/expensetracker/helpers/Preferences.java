/*
 * Wraps the app's default SharedPreferences in one shared instance, created on the first
 * Companion.getInstance call. Typed getters fall back to the given default, and typed setters
 * write through a single reused Editor. Other helpers read keys such as "pref_currency_list",
 * "pref_language" and the auto-backup counters through it.
 */
package com.ixlanex.expensetracker.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Preferences
{
    private static Preferences instance;
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;


    public final boolean getBoolean(String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }

    public final int getInt(String key, int defaultValue) {
        return this.preferences.getInt(key, defaultValue);
    }

    public final long getLong(String key, long defaultValue) {
        return this.preferences.getLong(key, defaultValue);
    }

    public final String getString(String key, String defaultVal) {
        String value = this.preferences.getString(key, defaultVal);
        // A missing key returns defaultVal. Only a null default with a missing key, or a stored
        // null, reaches checkNotNull, which then throws.
        Intrinsics.checkNotNull(value);
        return value;
    }

    public final void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value.
        this.editor.putBoolean(key, value).apply();
    }

    public final void putInt(String key, int value) {
        this.editor.putInt(key, value).apply();
    }

    public final void putLong(String key, long value) {
        this.editor.putLong(key, value).apply();
    }

    public final void putString(String key, String value) {
        this.editor.putString(key, value).apply();
    }
    private Preferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // One Editor is created here and reused by every put method.
        editor = preferences.edit();
    }

    public Preferences(Context context, DefaultConstructorMarker marker) {
        this(context);
    }

    public static final class Companion {
        public final Preferences getInstance(Context context) {
            // Only the first caller's context builds the instance; later contexts are ignored
            // while instance is set.
            if (Preferences.instance == null) {
                Preferences.instance = new Preferences(context, (DefaultConstructorMarker)null);
            }

            return Preferences.instance;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Preferences getInstance() {
        return instance;
    }

    /**
     * Replaces the shared instance. Later Companion.getInstance calls return this value, or build
     * a new one if it is null.
     */
    public static final void setInstance(Preferences value) {
        instance = value;
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
}
