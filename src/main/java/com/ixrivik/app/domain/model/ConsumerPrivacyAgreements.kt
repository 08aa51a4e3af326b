/*
 * Holds three opt-in flags as var properties, so they can change in place.
 */
package com.ixrivik.app.domain.model

data class ConsumerPrivacyAgreements(
    var promotionalOptIn: Boolean,
    var weeklyOptIn: Boolean,
    var contestsSweepTakesOptIn: Boolean
)
