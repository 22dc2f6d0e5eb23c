// Stand-in for Lingver (com.yariksoffice.lingver): keeps the locale given to setLocale in its own
// preferences and, on init, applies the kept one (else the default) to the default locale and the
// context's configuration.
package com.yariksoffice.lingver

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import java.util.Locale

class Lingver private constructor(private val store: SharedPreferences, private var locale: Locale) {

    fun getLocale(): Locale = locale

    @JvmOverloads
    fun setLocale(context: Context, language: String, country: String = "", variant: String = "") {
        locale = Locale(language, country, variant)
        store.edit().putString("language", language).putString("country", country).putString("variant", variant).apply()
        Locale.setDefault(locale)
        for (res in setOf(context.resources, context.applicationContext.resources)) {
            val config = Configuration(res.configuration)
            config.setLocale(locale)
            @Suppress("DEPRECATION")
            res.updateConfiguration(config, res.displayMetrics)
        }
    }

    companion object {
        private lateinit var instance: Lingver

        /**
         * Before init this throws UninitializedPropertyAccessException; Lingver throws
         * IllegalStateException.
         */
        @JvmStatic
        fun getInstance(): Lingver = instance

        /**
         * Registers no activity or configuration callbacks, so new activities and config changes
         * don't reapply the locale as they do in Lingver.
         */
        @JvmStatic
        fun init(application: Application, defaultLanguage: String): Lingver {
            val store = application.getSharedPreferences("lingver", Context.MODE_PRIVATE)
            instance = Lingver(store, Locale(defaultLanguage))
            instance.setLocale(application, store.getString("language", defaultLanguage)!!,
                store.getString("country", "")!!, store.getString("variant", "")!!)
            return instance
        }
    }
}
