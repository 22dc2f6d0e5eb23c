// Stand-in for Play Core's com.google.android.play.core.tasks.Task: a task that succeeded at once.
package com.google.android.play.core.tasks;

public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        // Runs the listener at once here, while Play Core calls it later.
        listener.onSuccess(result);
        return this;
    }
}
