/*
 * Hole-count filter choices; the empty companion lets extension functions be declared on
 * HoleOption.Companion.
 */
package com.ixrivik.app.domain.model

enum class HoleOption {
    ANY,
    NINE,
    EIGHTEEN;

    companion object
}
