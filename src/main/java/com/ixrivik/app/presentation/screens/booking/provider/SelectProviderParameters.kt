/*
 * Carries the course, the chosen time slot, the filter choices and the tee-time rate and player
 * limits to the select-provider screen. It flattens them into a Parcel by hand. writeToParcel and
 * createFromParcel must handle the fields in the same order and with matching encodings, because
 * Parcel values carry no keys.
 */
package com.ixrivik.app.presentation.screens.booking.provider

import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.CartOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.model.PRateType
import java.util.Date

data class SelectProviderParameters (
        val courseId: Int,
        val courseName: String,
        val timeSlot: Date,
        val filterPlayers: PlayerOption,
        val filterHoles: HoleOption,
        val filterCart: CartOption,
        val teeTimeRateType: PRateType,
        val teeTimeMaxPlayers: PlayerOption,
        val teeTimeMinPlayers: PlayerOption,
        val prepayTeeTimesOnly: Boolean
    ) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SelectProviderParameters> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them. Enum names are mapped
         * back with valueOf, which throws on an unknown name, and a null string fails at !!.
         */
        override fun createFromParcel(parcel: Parcel) = SelectProviderParameters(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readSerializable() as Date,
            PlayerOption.valueOf(parcel.readString()!!),
            HoleOption.valueOf(parcel.readString()!!),
            CartOption.valueOf(parcel.readString()!!),
            PRateType.CREATOR.createFromParcel(parcel),
            PlayerOption.valueOf(parcel.readString()!!),
            PlayerOption.valueOf(parcel.readString()!!),
            parcel.readInt() != 0
        ) 
        override fun newArray(size: Int) = arrayOfNulls<SelectProviderParameters?>(size)
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(courseId)
        parcel.writeString(courseName)
        // The Date is written through Java serialization as a whole object.
        parcel.writeSerializable(timeSlot)
        parcel.writeString(filterPlayers.name)
        parcel.writeString(filterHoles.name)
        parcel.writeString(filterCart.name)
        // PRateType writes its own fields inline at this position, so its CREATOR must read them
        // back at the same position.
        teeTimeRateType.writeToParcel(parcel, 0)
        parcel.writeString(teeTimeMaxPlayers.name)
        parcel.writeString(teeTimeMinPlayers.name)
        // The Boolean is stored as an Int, 1 for true and 0 for false. Reading treats any non-zero
        // value as true.
        parcel.writeInt(if (prepayTeeTimesOnly) 1 else 0)
    }
    override fun describeContents() = 0
}
