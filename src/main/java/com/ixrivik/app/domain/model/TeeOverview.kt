/*
 * Holds summary figures for a tee, and any of them may be missing, since every field is nullable.
 */
package com.ixrivik.app.domain.model

data class TeeOverview(
    val holes: Int?,
    val par: Int?,
    val slope: Int?,
    val rating: Double?,
    val length: Int?
)
