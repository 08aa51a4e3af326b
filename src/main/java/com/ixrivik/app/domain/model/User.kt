/*
 * Holds a user's profile as a plain data class with no logic of its own. The var fields (email,
 * names, avatar, zip code, the three preference options and privacy agreements) can be reassigned
 * in place. Because they are part of equals and hashCode, changing them alters equality.
 */
package com.ixrivik.app.domain.model

data class User(
    val id: Int,
    var email: String,
    var firstName: String,
    var lastName: String,
    val handicap: Handicap?,
    var avatarUrl: String?,
    var zipCode: String?,
    var skillLevel: SkillLevelOption,
    var frequency: FrequencyOption,
    var focus: FocusOption,
    val rewardsInfo: RewardsInfo,
    val membership: Membership?,
    val isCurrent: Boolean,
    var consumerPrivacyAgreements: ConsumerPrivacyAgreements,
    val signInCount: Int,
    val isUSResident: Boolean,
    val canListAlerts: Boolean,
    val videoTimeLimit: Int?,
)
