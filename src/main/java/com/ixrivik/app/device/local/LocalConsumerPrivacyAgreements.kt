package com.ixrivik.app.device.local

import com.ixrivik.app.domain.model.ConsumerPrivacyAgreements

/**
 * Stored copy of the three opt-in flags; converts to the domain model field for field.
 */
data class LocalConsumerPrivacyAgreements(
    val promotionalOptIn: Boolean,
    val weeklyOptIn: Boolean,
    val contestsSweepTakesOptIn: Boolean
) {
    fun toConsumerPrivacyAgreements() = ConsumerPrivacyAgreements(
        promotionalOptIn = promotionalOptIn,
        weeklyOptIn = weeklyOptIn,
        contestsSweepTakesOptIn = contestsSweepTakesOptIn
    )
}
