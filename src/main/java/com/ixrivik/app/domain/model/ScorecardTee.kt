/*
 * Describes one tee: its slope, rating, display color, per-hole lengths, and in, out and total
 * lengths.
 */
package com.ixrivik.app.domain.model

data class ScorecardTee(
    val name: String,
    val slope: Int,
    val rating: Double,
    val hexColor: String,
    val holesDetails: List<ScorecardHolesDetail>,
    val lengthIn: Int,
    val lengthOut: Int,
    val lengthTotal: Int
)
