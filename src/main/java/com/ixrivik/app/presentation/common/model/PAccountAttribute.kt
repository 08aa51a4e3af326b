/*
 * Pairs an integer attribute type with an optional string value. type is a plain Int, so nothing
 * restricts it to the constants 0 through 7 below.
 */
package com.ixrivik.app.presentation.common.model

data class PAccountAttribute(
        val type: Int,
        val value: String? = null
) {
    companion object {
        const val SKILL_LEVEL = 0x0
        const val FREQUENCY = 0x1
        const val HANDICAP = 0x2
        const val LOCATION = 0x3
        const val FOCUS = 0x4
        const val NAME = 0x5
        const val EMAIL = 0x6
        const val PASSWORD = 0x7
    }
}
