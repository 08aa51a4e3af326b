/*
 * Converts domain opt-in flags to the API's opt-out form by negating each one, so an opted-in true
 * is sent as ApiOptIn(false).
 */
@file:JvmName("ApiConsumerPrivacyAgreementsKt")

package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.ConsumerPrivacyAgreements

fun ConsumerPrivacyAgreements.toRemote(): ApiConsumerPrivacyAgreements {
    return ApiConsumerPrivacyAgreements(
        promotionalOptOut = ApiOptIn(promotionalOptIn.not()),
        weeklyOptOut = ApiOptIn(weeklyOptIn.not()),
        contestsSweepTakesOptOut = ApiOptIn(contestsSweepTakesOptIn.not())
    )
}
