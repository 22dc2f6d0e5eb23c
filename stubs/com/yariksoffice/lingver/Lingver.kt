// Stand-in for Lingver (com.yariksoffice.lingver): sets the default locale and the context's configuration.
package com.yariksoffice.lingver

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class Lingver private constructor(private var locale: Locale) {

    fun getLocale(): Locale = locale

    @JvmOverloads
    fun setLocale(context: Context, language: String, country: String = "", variant: String = "") {
        locale = Locale(language, country, variant)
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

        @JvmStatic
        fun getInstance(): Lingver = instance

        @JvmStatic
        fun init(application: Application, defaultLanguage: String): Lingver {
            instance = Lingver(Locale(defaultLanguage))
            instance.setLocale(application, defaultLanguage)
            return instance
        }
    }
}
