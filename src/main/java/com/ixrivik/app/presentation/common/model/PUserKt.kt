@file:JvmName("PUserKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.User

/**
 * Maps a domain User to PUser; isCurrent has no counterpart here and is dropped.
 */
fun User.toPresentation() = PUser(
    id = id,
    email = email,
    firstName = firstName,
    lastName = lastName,
    handicap = handicap?.toPresentation(),
    avatarUrl = avatarUrl,
    zipCode = zipCode,
    skillLevel = skillLevel,
    frequency = frequency,
    focus = focus,
    rewardsInfo = rewardsInfo.toPresentation(),
    membership = membership?.toPresentation(),
    consumerPrivacyAgreements = consumerPrivacyAgreements.toPresentation(),
    signInCount = signInCount,
    isUSResident = isUSResident,
    canListAlerts = canListAlerts,
    videoTimeLimit = videoTimeLimit
)
