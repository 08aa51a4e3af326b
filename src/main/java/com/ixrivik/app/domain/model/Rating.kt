/*
 * Holds a rating's exact and rounded values, its count, label and text, and an optional icon.
 */
package com.ixrivik.app.domain.model

data class Rating(
    val value: Double,
    val valueRounded: Float,
    val count: Int,
    val label: String,
    val text: String,
    val icon: RemoteImage?
) {
    companion object {
        const val DEFAULT_NAME = "Golfer"
    }
}
