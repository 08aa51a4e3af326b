/*
 * containsOnly is true only for a one-element list equal to o.
 */
package com.ixrivik.app.util

fun <T> List<T>.containsOnly(o: T) = this.size == 1 && this.first() == o

fun <T> List<T>.toArrayList() = ArrayList(this)
