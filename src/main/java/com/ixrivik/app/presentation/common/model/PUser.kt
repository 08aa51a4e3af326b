package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.FocusOption
import com.ixrivik.app.domain.model.FrequencyOption
import com.ixrivik.app.domain.model.SkillLevelOption
import com.ixrivik.app.domain.model.User

data class PUser(
    val id: Int,
    var email: String,
    var firstName: String,
    var lastName: String,
    var handicap: PHandicap?,
    var avatarUrl: String?,
    var zipCode: String?,
    var skillLevel: SkillLevelOption,
    var frequency: FrequencyOption,
    var focus: FocusOption,
    val rewardsInfo: PRewardsInfo,
    val membership: PMembership?,
    val consumerPrivacyAgreements: PConsumerPrivacyAgreements,
    val signInCount: Int,
    val isUSResident: Boolean,
    val canListAlerts: Boolean,
    val videoTimeLimit: Int?
) : Parcelable {
    /**
     * The parts are joined with one space, so an empty lastName gives a trailing space, for
     * example "Ann ".
     */
    fun getFullName() = "$firstName $lastName"

    /**
     * isCurrent is always set to true here, since PUser carries no such field to round-trip.
     */
    fun toDomain() = User(
        id = id,
        email = email,
        firstName = firstName,
        lastName = lastName,
        handicap = handicap?.toDomain(),
        avatarUrl = avatarUrl,
        zipCode = zipCode,
        skillLevel = skillLevel,
        frequency = frequency,
        focus = focus,
        rewardsInfo = rewardsInfo.toDomain(),
        membership = membership?.toDomain(),
        isCurrent = true,
        consumerPrivacyAgreements = consumerPrivacyAgreements.toDomain(),
        signInCount = signInCount,
        isUSResident = isUSResident,
        canListAlerts = canListAlerts,
        videoTimeLimit = videoTimeLimit,
    )


    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(email)
        parcel.writeString(firstName)
        // These three strings are non-null, and the reader enforces that with !!.
        parcel.writeString(lastName)
        // Nullable values are preceded by a presence flag
        val handicap = handicap
        // The var property is copied into a local val so Kotlin can smart-cast it to non-null.
        if (handicap != null) {
            parcel.writeInt(1)
            handicap.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(avatarUrl)
        parcel.writeString(zipCode)
        // Enums are written by name and read back with valueOf, so renaming a constant makes
        // reading throw IllegalArgumentException.
        parcel.writeString(skillLevel.name)
        parcel.writeString(frequency.name)
        parcel.writeString(focus.name)
        // writeParcelable writes the class name ahead of the contents, so the reader must use
        // readParcelable with a class loader rather than reading inline.
        parcel.writeParcelable(rewardsInfo, 0)
        if (membership != null) {
            parcel.writeInt(1)
            membership.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // This field is non-null, so it is written inline with no presence flag.
        consumerPrivacyAgreements.writeToParcel(parcel, 0)
        parcel.writeInt(signInCount)
        // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isUSResident) 1 else 0)
        parcel.writeInt(if (canListAlerts) 1 else 0)
        // A null limit takes one int, [0]. A limit of 30 takes two ints, [1, 30].
        if (videoTimeLimit != null) {
            parcel.writeInt(1)
            parcel.writeInt(videoTimeLimit)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<PUser> {
        override fun createFromParcel(parcel: Parcel): PUser {
            // Kotlin evaluates named arguments in the order written, so this argument list must
            // follow the write order exactly.
            return PUser(
                id = parcel.readInt(),
                email = parcel.readString()!!,
                firstName = parcel.readString()!!,
                lastName = parcel.readString()!!,
                handicap = if (parcel.readInt() != 0) PHandicap.CREATOR.createFromParcel(parcel) else null,
                avatarUrl = parcel.readString(),
                zipCode = parcel.readString(),
                skillLevel = SkillLevelOption.valueOf(parcel.readString()!!),
                frequency = FrequencyOption.valueOf(parcel.readString()!!),
                focus = FocusOption.valueOf(parcel.readString()!!),
                rewardsInfo = parcel.readParcelable<PRewardsInfo>(PRewardsInfo::class.java.classLoader)!!,
                membership = if (parcel.readInt() != 0) PMembership.CREATOR.createFromParcel(parcel) else null,
                consumerPrivacyAgreements = PConsumerPrivacyAgreements.CREATOR.createFromParcel(parcel),
                signInCount = parcel.readInt(),
                isUSResident = parcel.readInt() != 0,
                canListAlerts = parcel.readInt() != 0,
                videoTimeLimit = if (parcel.readInt() != 0) parcel.readInt() else null,
            )
        }

        override fun newArray(size: Int): Array<PUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PUser> = Creator()
    }
}
