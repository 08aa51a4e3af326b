/*
 * Bridges a finished Firebase token task to an RxJava SingleEmitter. A successful task with a
 * non-null token emits it, and a failed task emits its exception.
 */
package com.ixrivik.app.device

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.reactivex.SingleEmitter

class PushTokenListener(private val emitter: SingleEmitter<String>) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        val error: Exception = RuntimeException("Error fetching token")
        if (task.isSuccessful) {
            val token = task.result
            // A null token and a failed task that carries no exception both fall back to the
            // generic RuntimeException.
            if (token == null) {
                emitter.onError(error)
            } else {
                emitter.onSuccess(token)
            }
        } else {
            emitter.onError(task.exception ?: error)
        }
    }
}
