/*
 * Room-embeddable handicap pair; toHandicap rebuilds the domain Handicap from the same fields.
 */
package com.ixrivik.app.device.local

import com.ixrivik.app.domain.model.Handicap

data class LocalHandicap(
    val label: String,
    val value: Float
) {
    fun toHandicap() = Handicap(label, value)
}
