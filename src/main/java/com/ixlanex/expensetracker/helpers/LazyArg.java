/*
 * Holds a value built by a one-argument creator on first request, using double-checked locking so
 * concurrent callers all get the same result.
 */
package com.ixlanex.expensetracker.helpers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Creates the value once from the first argument; the creator is dropped afterwards.
public class LazyArg<T, A>
{
    @Nullable
    private Function1<? super A, ? extends T> creator;
    /**
     * Volatile, so a thread reading instance outside the lock sees the value fully assigned inside
     * it.
     */
    @Nullable
    private volatile T instance;

    public final T getInstance(A arg) {
        T existing = this.instance;
        if (existing != null) {
            return existing;
        }
        T created;
        synchronized (this) {
            // Re-reading inside the lock stops a thread that waited on the lock from running
            // creator a second time.
            created = this.instance;
            if (created == null) {
                Function1<? super A, ? extends T> currentCreator = this.creator;
                Intrinsics.checkNotNull(currentCreator);
                created = currentCreator.invoke(arg);
                this.instance = created;
                this.creator = null;
            }
        }
        // Later calls return the stored value without looking at their argument.
        return created;
    }
    public LazyArg(@NotNull Function1<? super A, ? extends T> creator) {
        super();
        this.creator = creator;
    }
}
