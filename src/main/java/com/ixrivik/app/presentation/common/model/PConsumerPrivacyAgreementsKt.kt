@file:JvmName("PConsumerPrivacyAgreementsKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.ConsumerPrivacyAgreements

fun ConsumerPrivacyAgreements.toPresentation(): PConsumerPrivacyAgreements = PConsumerPrivacyAgreements(
    promotionalOptIn = promotionalOptIn,
    weeklyOptIn = weeklyOptIn,
    contestsSweepTakesOptIn = contestsSweepTakesOptIn
)
