package com.ixrivik.app.device.local

import com.ixrivik.app.domain.model.FocusOption
import com.ixrivik.app.domain.model.FrequencyOption
import com.ixrivik.app.domain.model.SkillLevelOption
import com.ixrivik.app.domain.model.User

/**
 * Stored form of User; handicap, rewards, membership and privacy flags use the Local types and
 * convert back in toUser.
 */
data class LocalUser(
    val id: Int,
    var email: String,
    var firstName: String,
    var lastName: String,
    var avatarUrl: String?,
    var zipCode: String?,
    var handicap: LocalHandicap?,
    var skillLevel: SkillLevelOption,
    var frequency: FrequencyOption,
    var focus: FocusOption,
    val rewardsInfo: LocalRewardsInfo,
    val membership: LocalMembership?,
    val isCurrent: Boolean,
    val consumerPrivacyAgreements: LocalConsumerPrivacyAgreements,
    val signInCount: Int,
    val isUSResident: Boolean,
    val canListAlerts: Boolean,
    val videoTimeLimit: Int?
) {
    /**
     * A null handicap or membership stays null. isCurrent comes from storage here, while toLocal
     * always sets it true.
     */
    fun toUser() = User(
        id = id,
        email = email,
        firstName = firstName,
        lastName = lastName,
        handicap = handicap?.toHandicap(),
        avatarUrl = avatarUrl,
        zipCode = zipCode,
        skillLevel = skillLevel,
        frequency = frequency,
        focus = focus,
        rewardsInfo = rewardsInfo.toRewardsInfo(),
        membership = membership?.toMembership(),
        isCurrent = isCurrent,
        consumerPrivacyAgreements = consumerPrivacyAgreements.toConsumerPrivacyAgreements(),
        signInCount = signInCount,
        isUSResident = isUSResident,
        canListAlerts = canListAlerts,
        videoTimeLimit = videoTimeLimit
    )
}
