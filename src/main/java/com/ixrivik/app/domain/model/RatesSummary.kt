/*
 * Holds an optional prepayment disclaimer, which stays null unless one is supplied.
 */
package com.ixrivik.app.domain.model

data class RatesSummary(
    val prepaymentDisclaimer: String? = null
)
