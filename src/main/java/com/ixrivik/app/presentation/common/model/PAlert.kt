package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.Alert
import com.ixrivik.app.domain.model.AlertDayOption
import com.ixrivik.app.domain.model.AlertFrequencyOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption

data class PAlert(
    val id: Int = -1,
    val name: String = "",
    val course: PCourse? = null,
    val location: PGpsLocation? = null,
    var frequencyOption: AlertFrequencyOption = AlertFrequencyOption.DAILY,
    var dayOptions: List<AlertDayOption> = AlertDayOption.values().toList(),
    var playerOption: PlayerOption = PlayerOption.ANY,
    var holeOption: HoleOption = HoleOption.ANY,
    var minPrice: Int = 0,
    var maxPrice: Int = 200,
    var excludeTimes2HoursBeforeSunset: Boolean = true
) : Parcelable {

    /**
     * Every read here must match the write at the same position in writeToParcel; one skipped or
     * reordered read shifts all later values. A nonzero flag int means a nested course or location
     * follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        if (parcel.readInt() != 0) PCourse.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) PGpsLocation.CREATOR.createFromParcel(parcel) else null,
        AlertFrequencyOption.valueOf(parcel.readString()!!),
        parcel.readInt().let { size ->
            mutableListOf<AlertDayOption>().apply {
                // The day list is a count followed by that many enum names, so a size of 2 reads
                // two strings such as WEEKDAY and WEEKEND.
                for (i in 0 until size) {
                    this.add(AlertDayOption.valueOf(parcel.readString()!!))
                }
            }
        },
        PlayerOption.valueOf(parcel.readString()!!),
        HoleOption.valueOf(parcel.readString()!!),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // A course writes flag 1 followed by its own fields, and null writes only 0; the
        // constructor checks the flag with != 0.
        course?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        location?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        // Enums are stored by name, so renaming a constant makes valueOf throw when an older
        // parcel is read.
        parcel.writeString(frequencyOption.name)
        parcel.writeInt(dayOptions.size).also {
            dayOptions.forEach { parcel.writeString(it.name) }
        }
        parcel.writeString(playerOption.name)
        parcel.writeString(holeOption.name)
        parcel.writeInt(minPrice)
        parcel.writeInt(maxPrice)
        // The boolean is stored as 1 or 0, and the constructor treats any nonzero value as true.
        parcel.writeInt(if (excludeTimes2HoursBeforeSunset) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name field is not passed to Alert, and course and location are converted only when
     * present.
     */
    fun toDomain(): Alert {
        return Alert(
            id = id,
            course = course?.toDomain(),
            location = location?.toDomain(),
            frequencyOption = frequencyOption,
            dayOptions = dayOptions,
            holeOption = holeOption,
            playerOption = playerOption,
            minPrice = minPrice,
            maxPrice = maxPrice,
            excludeTimes2HoursBeforeSunset = excludeTimes2HoursBeforeSunset
        )
    }

    /**
     * Android locates the creator through the static CREATOR field, and this named companion
     * object supplies it.
     */
    companion object CREATOR : Parcelable.Creator<PAlert> {
        override fun createFromParcel(parcel: Parcel): PAlert {
            return PAlert(parcel)
        }

        override fun newArray(size: Int): Array<PAlert?> {
            return arrayOfNulls(size)
        }
    }
}
