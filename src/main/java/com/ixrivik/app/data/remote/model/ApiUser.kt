package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.ConsumerPrivacyAgreements
import com.ixrivik.app.domain.model.FocusOption
import com.ixrivik.app.domain.model.FrequencyOption
import com.ixrivik.app.domain.model.SkillLevelOption
import com.ixrivik.app.domain.model.User
import com.ixrivik.app.device.local.Agreements
import com.ixrivik.app.device.local.LocalUser
import java.io.Serializable

/**
 * Each property is read from and written to the JSON key in its SerializedName. id is -1 only when
 * a Kotlin caller omits it. zipCode is the only var, so it can be changed after construction.
 */
data class ApiUser(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("email")
    val email: String?,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("handicap")
    val handicap: ApiHandicap?,
    @SerializedName("avatar_url")
    val avatarUrl: String?,
    @SerializedName("has_avatar")
    val hasAvatar: Boolean?,
    @SerializedName("address_zipcode")
    var zipCode: String? = null,
    @SerializedName("skill_level")
    val skillLevel: SkillLevelOption?,
    @SerializedName("frequency")
    val frequency: FrequencyOption?,
    @SerializedName("focus")
    val focus: FocusOption?,
    @SerializedName("rewards_points")
    val rewardsInfo: ApiRewardsInfo,
    @SerializedName("membership")
    val membership: ApiMembership?,
    @SerializedName("consumer_privacy_agreements")
    val consumerPrivacyAgreements: ApiConsumerPrivacyAgreements?,
    @SerializedName("sign_in_count")
    val signInCount: Int,
    @SerializedName("is_us_zipcode")
    val isUSZipCode: Boolean?,
    @SerializedName("video_time_limit")
    val videoTimeLimit: Int?
) : Serializable {

    /**
     * Missing strings become "", missing options become UNDEFINED and missing agreements become
     * all false, so the User never holds null for these. alertsCount only feeds
     * canListAlerts, e.g. no membership and 2 alerts gives true.
     */
    fun toDomain(alertsCount: Int): User {
        // The avatar URL is kept only when hasAvatar is exactly true; a null or false flag drops
        // it even if a URL was sent. Only the signed-in user has an alerts count, so it is current.
        return User(
            id = id,
            email = email ?: "",
            firstName = firstName ?: "",
            lastName = lastName ?: "",
            handicap = handicap?.toDomain(),
            avatarUrl = avatarUrl.takeIf { hasAvatar == true },
            zipCode = zipCode,
            skillLevel = skillLevel ?: SkillLevelOption.UNDEFINED,
            frequency = frequency ?: FrequencyOption.UNDEFINED,
            focus = focus ?: FocusOption.UNDEFINED,
            rewardsInfo = rewardsInfo.toDomain(),
            membership = membership?.toDomain(),
            isCurrent = true,
            consumerPrivacyAgreements = consumerPrivacyAgreements?.toDomain()
                ?: ConsumerPrivacyAgreements(false, false, false),
            signInCount = signInCount,
            isUSResident = isUSZipCode == true,
            canListAlerts = membership != null || alertsCount > 0,
            videoTimeLimit = videoTimeLimit
        )
    }

    fun toLocal(isCurrent: Boolean, alertsCount: Int): LocalUser {
        return LocalUser(
            id = id,
            email = email ?: "",
            firstName = firstName ?: "",
            lastName = lastName ?: "",
            avatarUrl = avatarUrl.takeIf { hasAvatar == true },
            addressZipcode = zipCode,
            handicap = handicap?.toLocal(),
            skillLevel = skillLevel ?: SkillLevelOption.UNDEFINED,
            frequency = frequency ?: FrequencyOption.UNDEFINED,
            focus = focus ?: FocusOption.UNDEFINED,
            rewards = rewardsInfo.toLocal(),
            membership = membership?.toLocal(),
            isCurrent = isCurrent,
            agreements = consumerPrivacyAgreements?.toLocal()
                ?: Agreements(false, false, false),
            signInCount = signInCount,
            isUsResident = isUSZipCode == true,
            canListAlerts = membership != null || alertsCount > 0,
            videoTimeLimit = videoTimeLimit
        )
    }

}

fun User.toRemote(): ApiUser {
    return ApiUser(
        id = this.id,
        email = this.email,
        firstName = this.firstName,
        lastName = this.lastName,
        handicap = handicap?.toRemote(),
        avatarUrl = avatarUrl,
        hasAvatar = avatarUrl != null,
        zipCode = zipCode,
        skillLevel = skillLevel,
        frequency = frequency,
        focus = focus,
        rewardsInfo = rewardsInfo.toRemote(),
        membership = membership?.toRemote(),
        consumerPrivacyAgreements = consumerPrivacyAgreements.toRemote(),
        signInCount = this.signInCount,
        isUSZipCode = isUSResident,
        videoTimeLimit = videoTimeLimit
    )
}
