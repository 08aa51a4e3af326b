/*
 * Room entity for a user row in the users table, plus the conversion back to the domain User.
 * Nested values are flattened through @Embedded with prefixes, so the handicap label lands in
 * column handicap_label and the minimum points in rewards_min_points_allowed. User.toLocal builds
 * these rows, and toUser reverses it, handing each nested part to its own converter.
 */
package com.ixrivik.app.device.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixrivik.app.domain.model.FocusOption
import com.ixrivik.app.domain.model.FrequencyOption
import com.ixrivik.app.domain.model.SkillLevelOption
import com.ixrivik.app.domain.model.User

/**
 * The server user id is the primary key, so there is one row per user id; isCurrent marks the
 * stored user that is active, and User.toLocal always sets it.
 */
@Entity(tableName = "users")
data class LocalUser(
    @PrimaryKey val id: Int,
    var email: String,
    @ColumnInfo(name = "first_name") var firstName: String,
    @ColumnInfo(name = "last_name") var lastName: String,
    @ColumnInfo(name = "avatar_url") var avatarUrl: String?,
    @ColumnInfo(name = "address_zipcode") var addressZipcode: String?,
    @Embedded(prefix = "handicap_") var handicap: LocalHandicap?,
    @ColumnInfo(name = "skill_level") var skillLevel: SkillLevelOption,
    var frequency: FrequencyOption,
    var focus: FocusOption,
    @Embedded(prefix = "rewards_") val rewards: LocalRewardsInfo,
    @Embedded(prefix = "membership_") val membership: LocalMembership?,
    @ColumnInfo(name = "is_current") val isCurrent: Boolean,
    @Embedded(prefix = "agreements_") val agreements: Agreements,
    @ColumnInfo(name = "sign_in_count") val signInCount: Int,
    @ColumnInfo(name = "is_us_resident") val isUsResident: Boolean,
    @ColumnInfo(name = "can_list_alerts") val canListAlerts: Boolean,
    @ColumnInfo(name = "video_time_limit") val videoTimeLimit: Int?
) {
    /**
     * Only some names differ from User (addressZipcode to zipCode, isUsResident to isUSResident);
     * handicap and membership stay null when absent, while rewards and agreements are always
     * converted.
     */
    fun toUser() = User(
        id = id,
        email = email,
        firstName = firstName,
        lastName = lastName,
        handicap = handicap?.toHandicap(),
        avatarUrl = avatarUrl,
        zipCode = addressZipcode,
        skillLevel = skillLevel,
        frequency = frequency,
        focus = focus,
        rewardsInfo = rewards.toRewardsInfo(),
        membership = membership?.toMembership(),
        isCurrent = isCurrent,
        consumerPrivacyAgreements = agreements.toConsumerPrivacyAgreements(),
        signInCount = signInCount,
        isUSResident = isUsResident,
        canListAlerts = canListAlerts,
        videoTimeLimit = videoTimeLimit
    )
}
