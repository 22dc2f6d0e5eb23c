/*
 * Function from a Context to a new DatabaseProvider. DatabaseProvider.Companion passes the shared
 * INSTANCE to LazyArg for creating providers, and super(1) declares the one-argument arity.
 */
package com.ixlanex.expensetracker.databaseutils;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DatabaseFactory extends Lambda<DatabaseProvider> implements Function1<Context, DatabaseProvider> {
    public static final DatabaseFactory INSTANCE = new DatabaseFactory();

    @Override
    public final DatabaseProvider invoke(Context context){
        return new DatabaseProvider(context, null);
    }

    DatabaseFactory() {
        super(1);
    }
}
