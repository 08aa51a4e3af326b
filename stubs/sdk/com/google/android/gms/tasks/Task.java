// Stand-in for play-services-tasks com.google.android.gms.tasks.Task (the real SDK can't be had here).
package com.google.android.gms.tasks;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The result of an asynchronous operation; listeners run on the main thread once it is complete. */
public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    /** @throws IllegalStateException if not complete, RuntimeExecutionException if it failed */
    public abstract TResult getResult();

    /** Like {@link #getResult()}, but throws the failure itself when it is an instance of exceptionType. */
    public abstract <X extends Throwable> TResult getResult(@NonNull Class<X> exceptionType) throws X;

    @Nullable
    public abstract Exception getException();

    @NonNull
    public abstract Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener);

    /** The listener is dropped if the activity is finishing or destroyed when the result arrives. */
    @NonNull
    public abstract Task<TResult> addOnSuccessListener(@NonNull Activity activity, @NonNull OnSuccessListener<? super TResult> listener);

    @NonNull
    public abstract Task<TResult> addOnFailureListener(@NonNull OnFailureListener listener);

    @NonNull
    public abstract Task<TResult> addOnFailureListener(@NonNull Activity activity, @NonNull OnFailureListener listener);

    @NonNull
    public abstract Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener);
}
