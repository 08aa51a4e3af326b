/*
 * Builds the LocalUser row for a domain User, handing nested values to their own toLocal
 * converters.
 */
package com.ixrivik.app.device.local

import com.ixrivik.app.domain.model.User

/**
 * isCurrent is written as true whatever the User holds, so every user saved here is stored flagged
 * as current.
 */
internal fun User.toLocal() = LocalUser(
    id = id,
    email = email,
    firstName = firstName,
    lastName = lastName,
    handicap = handicap?.toLocal(),
    avatarUrl = avatarUrl,
    addressZipcode = zipCode,
    skillLevel = skillLevel,
    frequency = frequency,
    focus = focus,
    rewards = rewardsInfo.toLocal(),
    membership = membership?.toLocal(),
    isCurrent = true,
    agreements = consumerPrivacyAgreements.toLocal(),
    signInCount = signInCount,
    isUsResident = isUSResident,
    canListAlerts = canListAlerts,
    videoTimeLimit = videoTimeLimit
)
