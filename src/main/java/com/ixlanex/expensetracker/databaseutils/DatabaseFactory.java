package com.ixlanex.expensetracker.databaseutils;

import android.content.Context;

import kotlin.z.c.l_2;
import kotlin.z.d.j_2;

/**
 * Function object that turns a Context into a DatabaseProvider; Companion uses it as the factory
 * for the lazy instance.
 */
final class DatabaseFactory extends j_2 implements l_2<Context, DatabaseProvider> {
    public static final DatabaseFactory INSTANCE = new DatabaseFactory();

    @Override
    public final DatabaseProvider i(Context context){
        return new DatabaseProvider(context, null);
    }

    DatabaseFactory() {
        super(1, DatabaseProvider.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }
}
