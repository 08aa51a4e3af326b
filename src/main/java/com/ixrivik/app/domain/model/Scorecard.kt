/*
 * Holds a course scorecard: per-hole rows, par and handicap as in, out and total values, and the
 * tees.
 */
package com.ixrivik.app.domain.model

data class Scorecard(
    val holes: List<ScorecardHole>,
    val parIn: Int,
    val parOut: Int,
    val parTotal: Int,
    val handicapIn: Double,
    val handicapOut: Double,
    val handicapTotal: Double,
    val tees: List<ScorecardTee>
)
