// Stand-in for a finished Play services task: a success listener added later is called on the
// main thread with the result.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<TResult> {
    private final TResult result;

    private Task(TResult result) {
        this.result = result;
    }

    public static <TResult> Task<TResult> succeeded(TResult result) {
        return new Task<>(result);
    }

    public Task<TResult> a(OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }

    /** The tasks made here always succeed, so a failure listener is never called. */
    public Task<TResult> a(OnFailureListener listener) {
        return this;
    }
}
