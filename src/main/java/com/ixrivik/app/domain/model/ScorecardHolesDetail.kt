/*
 * Pairs a hole number with its length, for one tee's hole details.
 */
package com.ixrivik.app.domain.model

data class ScorecardHolesDetail(
    val number: Int,
    val length: Int
)
