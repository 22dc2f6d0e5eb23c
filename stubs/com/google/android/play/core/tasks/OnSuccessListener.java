// Stand-in for Play Core's com.google.android.play.core.tasks.OnSuccessListener.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
