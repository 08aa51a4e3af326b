/*
 * Carries an optional prepayment disclaimer text, which is null when none is supplied.
 */
package com.ixrivik.app.domain.model

data class TeeTimeSlotsSummary(val prepaymentDisclaimer: String? = null)
