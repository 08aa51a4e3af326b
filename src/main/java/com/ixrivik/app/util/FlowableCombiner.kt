/*
 * Combines this Flowable with three others into Quadruple values, in argument order. It first
 * emits once all four have emitted, and then on every new item from any of them.
 */
package com.ixrivik.app.util

import com.ixrivik.app.util2.Quadruple
import io.reactivex.Flowable
import io.reactivex.functions.Function4

@Suppress("Detekt.MagicNumber")
fun <T, R, U, E> Flowable<T>.combineLatest(
    flowable1: Flowable<R>,
    flowable2: Flowable<U>,
    flowable3: Flowable<E>
) = Flowable.combineLatest(
    this,
    flowable1,
    flowable2,
    flowable3,
    Function4(::Quadruple)
)
