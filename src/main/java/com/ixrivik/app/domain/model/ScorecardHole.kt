/*
 * One hole's number, par and handicap, as listed in a Scorecard's holes.
 */
package com.ixrivik.app.domain.model

data class ScorecardHole(
    val number: Int,
    val par: Int,
    val handicap: Double
)
