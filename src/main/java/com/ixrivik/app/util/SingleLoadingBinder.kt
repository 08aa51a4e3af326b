/*
 * Single helpers: handleLoading sets the flag true on subscribe and false after success, error or
 * dispose; parseApiError routes errors through SingleApiErrorMapper.
 */
package com.ixrivik.app.util

import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

fun <T> Single<T>.handleLoading(liveData: MutableLiveData<Boolean>): Single<T> =
    this.doOnSubscribe(Consumer { liveData.value = true })
        .doFinally(Action { liveData.value = false })

fun <T> Single<T>.parseApiError(): Single<T> = onErrorResumeNext(SingleApiErrorMapper.instance)
