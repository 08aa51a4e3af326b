// Stand-in for play-services-tasks com.google.android.gms.tasks.TaskCompletionSource (the real SDK can't be had here).
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** Creates a {@link Task} and completes it once with a result or an exception. */
public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    @NonNull
    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(@NonNull Exception e) {
        task.complete(null, e);
    }

    private static final class TaskImpl<T> extends Task<T> {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<Runnable> pending = new ArrayList<>();
        private boolean complete;
        private T result;
        private Exception exception;

        synchronized void complete(T result, Exception exception) {
            if (complete) throw new IllegalStateException("Task is already complete");
            this.result = result;
            this.exception = exception;
            complete = true;
            for (Runnable r : pending) mainHandler.post(r);
            pending.clear();
        }

        private synchronized void whenComplete(Runnable r) {
            if (complete) mainHandler.post(r);
            else pending.add(r);
        }

        private static boolean gone(Activity activity) {
            // This check runs only when the callback fires, so a stopped activity that is not
            // finishing still gets the callback; the real SDK removes activity-scoped listeners in
            // the activity's onStop.
            return activity != null && (activity.isFinishing() || activity.isDestroyed());
        }

        @Override
        public synchronized boolean isComplete() {
            return complete;
        }

        @Override
        public synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public synchronized T getResult() {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (exception != null) throw new RuntimeExecutionException(exception);
            return result;
        }

        @Override
        public synchronized <X extends Throwable> T getResult(@NonNull Class<X> exceptionType) throws X {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception);
            if (exception != null) throw new RuntimeExecutionException(exception);
            return result;
        }

        @Nullable
        @Override
        public synchronized Exception getException() {
            return exception;
        }

        @NonNull
        @Override
        public Task<T> addOnSuccessListener(@NonNull OnSuccessListener<? super T> listener) {
            return addOnSuccessListener(null, listener);
        }

        @NonNull
        @Override
        public Task<T> addOnSuccessListener(Activity activity, @NonNull OnSuccessListener<? super T> listener) {
            whenComplete(() -> {
                if (exception == null && !gone(activity)) listener.onSuccess(result);
            });
            return this;
        }

        @NonNull
        @Override
        public Task<T> addOnFailureListener(@NonNull OnFailureListener listener) {
            return addOnFailureListener(null, listener);
        }

        @NonNull
        @Override
        public Task<T> addOnFailureListener(Activity activity, @NonNull OnFailureListener listener) {
            whenComplete(() -> {
                if (exception != null && !gone(activity)) listener.onFailure(exception);
            });
            return this;
        }

        @NonNull
        @Override
        public Task<T> addOnCompleteListener(@NonNull OnCompleteListener<T> listener) {
            whenComplete(() -> listener.onComplete(this));
            return this;
        }
    }
}
