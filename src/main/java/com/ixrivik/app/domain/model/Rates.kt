/*
 * Pairs one rates summary with the list of individual rates.
 */
package com.ixrivik.app.domain.model

data class Rates(
    val summary: RatesSummary,
    val rates: List<Rate>
)
