/*
 * Serializable four-value data class whose toString prints the values in parentheses, like Pair
 * and Triple.
 */
package com.ixrivik.app.util2

import java.io.Serializable

data class Quadruple<out A, out B, out C, out D> (
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
) : Serializable {
    override fun toString(): String = "($first, $second, $third, $fourth)"
}
