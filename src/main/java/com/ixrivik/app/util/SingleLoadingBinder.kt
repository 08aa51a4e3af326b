package com.ixrivik.app.util

import androidx.lifecycle.MutableLiveData
import g.a.a0
import g.a.h0.a
import g.a.h0.f_2

/**
 * Sets liveData.value directly, so these callbacks must run on the main thread.
 */
fun <T> a0<T>.handleLoading(liveData: MutableLiveData<Boolean>): a0<T> =
    this.h(f_2 { liveData.value = true })
        .f(a { liveData.value = false })

fun <T> a0<T>.parseApiError(): a0<T> = r(ApiErrorMapper.instance)
