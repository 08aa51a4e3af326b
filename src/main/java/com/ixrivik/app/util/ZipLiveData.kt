/*
 * Merges two LiveData into one whose value is zipFunc of the latest value from each. It emits
 * nothing until both have given a non-null value, then recomputes on every update of either.
 */
package com.ixrivik.app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class ZipLiveData<A, B, C>(ldA: LiveData<A>, ldB: LiveData<B>, private val zipFunc: (A, B) -> C) :
    MediatorLiveData<C>() {
    private var valueA: A? = null
    private var valueB: B? = null

    init {
        addSource(ldA) {
            valueA = it
            combine()
        }
        addSource(ldB) {
            valueB = it
            combine()
        }
    }

    private fun combine() {
        val l = valueA
        val r = valueB
        if (l != null && r != null) value = zipFunc(l, r)
    }
}
