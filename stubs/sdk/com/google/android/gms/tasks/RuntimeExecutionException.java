// Stand-in for play-services-tasks com.google.android.gms.tasks.RuntimeExecutionException (the real SDK can't be had here).
package com.google.android.gms.tasks;

/** Thrown by {@link Task#getResult()} when the task failed; the cause is the task's exception. */
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
