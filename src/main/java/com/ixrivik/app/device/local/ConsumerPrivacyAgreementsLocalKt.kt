/*
 * Copies the domain's three opt-in flags into the Agreements value embedded in LocalUser.
 */
package com.ixrivik.app.device.local

import com.ixrivik.app.domain.model.ConsumerPrivacyAgreements

internal fun ConsumerPrivacyAgreements.toLocal() = Agreements(
    promotionalOptIn = promotionalOptIn,
    weeklyOptIn = weeklyOptIn,
    contestsSweepstakesOptIn = contestsSweepTakesOptIn
)
