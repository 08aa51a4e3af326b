/*
 * Parcelable wrapper that lets a list of filter options travel as a navigation argument.
 * writeToParcel writes the count and then each enum name, and CREATOR reads the count and rebuilds
 * the list in the same order with valueOf.
 */
package com.ixrivik.app.presentation.screens.favorites

import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.FilterOption

data class PickerSelectedFilters(val filters: List<FilterOption>) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(filters.size)
        filters.forEach { parcel.writeString(it.name) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires a static field named CREATOR, which naming the companion object
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<PickerSelectedFilters> {
        override fun createFromParcel(parcel: Parcel): PickerSelectedFilters {
            val size = parcel.readInt()
            val list = mutableListOf<FilterOption>()
            repeat(size) {
                // valueOf needs every string to match an enum constant name exactly. The read
                // order must match the write order in writeToParcel.
                list.add(FilterOption.valueOf(parcel.readString()!!))
            }

            return PickerSelectedFilters(list)
        }

        override fun newArray(size: Int): Array<PickerSelectedFilters?> {
            return arrayOfNulls(size)
        }
    }
}
