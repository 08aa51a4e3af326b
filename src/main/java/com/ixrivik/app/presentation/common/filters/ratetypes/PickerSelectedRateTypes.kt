/*
 * Parcels a list of major rate-type options as a count followed by each enum constant's name. For
 * example, [ANY] is written as the int 1 and then the string "ANY". createFromParcel reads back in
 * the same order and rebuilds each constant by name.
 */
package com.ixrivik.app.presentation.common.filters.ratetypes

import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.MajorRateTypeOption

data class PickerSelectedRateTypes(
    val majorRateTypes: List<MajorRateTypeOption>
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(majorRateTypes.size)
        majorRateTypes.forEach { dest.writeString(it.name) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PickerSelectedRateTypes> {
        override fun createFromParcel(source: Parcel): PickerSelectedRateTypes {
            val size = source.readInt()
            val majors = ArrayList<MajorRateTypeOption>(size)

            repeat(size) {
                // A null string throws at `!!`, and a name with no matching constant makes valueOf
                // throw IllegalArgumentException, so the reads must match what writeToParcel
                // wrote.
                val name = source.readString()!!
                majors += MajorRateTypeOption.valueOf(name)
            }

            return PickerSelectedRateTypes(majors)
        }

        override fun newArray(size: Int): Array<PickerSelectedRateTypes?> {
            return arrayOfNulls(size)
        }
    }
}
