// Stand-in for play-services-tasks com.google.android.gms.tasks.Tasks (the real SDK can't be had here).
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

/** Factories for tasks that are already complete. */
public final class Tasks {
    private Tasks() {
    }

    @NonNull
    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    @NonNull
    public static <TResult> Task<TResult> forException(@NonNull Exception e) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }
}
