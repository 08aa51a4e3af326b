/*
 * Completable helpers for showing loading state and for converting API errors.
 */
package com.ixrivik.app.util

import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable

fun Completable.handleLoading(liveData: MutableLiveData<Boolean>): Completable {
    // The LiveData is set to true on subscribe and to false in doFinally, which runs after
    // completion, error or disposal. LiveData.value must be set on the main thread.
    return this.doOnSubscribe { liveData.value = true }.doFinally { liveData.value = false }
}

fun Completable.parseApiError(): Completable {
    return this.onErrorResumeNext(ApiErrorMapper)
}
