/*
 * Display forms of scorecard values. formatFairway turns the stored fairway result ("left",
 * "center", "right") into its one-letter label; any other value is shown as it is.
 */
package com.ixrivik.app.util

object FormatUtils {

    @JvmStatic
    fun formatFairway(fairway: String): String = when (fairway) {
        "left" -> "L"
        "center" -> "C"
        "right" -> "R"
        else -> fairway
    }
}
