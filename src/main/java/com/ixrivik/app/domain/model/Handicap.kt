/*
 * Handicap pairing its display label with the numeric Float value.
 */
package com.ixrivik.app.domain.model

data class Handicap(
    val label: String,
    val value: Float
)
