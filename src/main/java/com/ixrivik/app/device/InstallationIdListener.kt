/*
 * Bridges a finished Firebase task to an RxJava SingleEmitter. A successful task with a non-null
 * id emits that id, and a failed task emits its exception.
 */
package com.ixrivik.app.device

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.reactivex.SingleEmitter

class InstallationIdListener(private val emitter: SingleEmitter<String>) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        val error: Exception = RuntimeException("Error fetching id")
        if (task.isSuccessful) {
            val id = task.result
            // A null result and a failed task that carries no exception both fall back to the
            // generic RuntimeException.
            if (id == null) {
                emitter.onError(error)
            } else {
                emitter.onSuccess(id)
            }
        } else {
            emitter.onError(task.exception ?: error)
        }
    }
}
