package com.ixrivik.app.util

import g.a.h0.h_2

/**
 * Forwards all four arguments to the wrapped lambda and returns its result unchanged.
 */
internal class Function4Adapter(private val function: (p1: Any?, p2: Any?, p3: Any?, p4: Any?) -> Any?) : h_2<Any?, Any?, Any?, Any?, Any?> {

    override fun a(p1: Any?, p2: Any?, p3: Any?, p4: Any?) = function(p1, p2, p3, p4)
}
