/*
 * Wraps a four-argument Kotlin lambda as an RxJava Function4 over untyped values.
 */
package com.ixrivik.app.util

import io.reactivex.functions.Function4

internal class Function4Adapter(private val function: (p1: Any?, p2: Any?, p3: Any?, p4: Any?) -> Any?) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * A null result throws NullPointerException here.
     */
    override fun apply(p1: Any, p2: Any, p3: Any, p4: Any): Any = function(p1, p2, p3, p4)!!
}
