@file:JvmName("AppDatabases")

package com.ixlanex.expensetracker.databaseutils

import android.content.Context
import com.ixlanex.expensetracker.helpers.LazyArg

/**
 * The app's database, as DatabaseProvider.Companion gives it; from Kotlin that name means the
 * nested class, so the static holder is reached as a value.
 */
fun appDatabase(context: Context): AppDatabase =
    (DatabaseProvider.Companion as LazyArg<DatabaseProvider, Context>).getInstance(context.applicationContext)!!.database
