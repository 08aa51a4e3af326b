package com.ixrivik.app.ui.common

import android.util.Log
import androidx.annotation.MainThread
import androidx.annotation.NonNull
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that doesn't resend the latest value after rotation,
 * and doesn't send stale values when the observer moves to active state after being inactive.
 * Only has one value at a time for events that are communicated back to the view layer
 * that are one-time things and not part of the UI state.
 * Should be used in place of [MutableLiveData] or [MediatorLiveData] when the model communicates
 * events back to the UI.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Set by every setValue and cleared by the first wrapped observer that sees it, so each value
     * is delivered at most once.
     */
    private val pending: AtomicBoolean = AtomicBoolean(false)

    @MainThread
    override fun observe(@NonNull owner: LifecycleOwner, @NonNull observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }
        // All wrappers share one flag, so with several observers only the first one dispatched
        // receives the value.
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // This must come before super.setValue, which dispatches synchronously to active
        // observers. Otherwise the event would be dropped.
        pending.set(true)
        super.setValue(t)
    }

}
