/*
 * Carries a forecast location summary between Android components as a Parcelable and builds its
 * display label. writeToParcel and Creator.createFromParcel must handle fields in the same order:
 * location, city, country, an optional cityId, then state. A change to one side that is not
 * matched on the other shifts every later read.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable

data class PForecastSummary(
    var location: PGpsLocation,
    var city: String?,
    var country: String?,
    var cityId: Int?,
    var state: String?
): Parcelable {

    companion object {
        /**
         * The country must match this exactly; any other spelling takes the non-US branch of
         * label.
         */
        const val COUNTRY_USA = "United States"

        @JvmField
        val CREATOR: Parcelable.Creator<PForecastSummary> = Creator()
    }

    /**
     * For the United States the state is shown, falling back to the country name; for example
     * "Austin, TX". A missing part is left out.
     */
    val label: String
        get() =
            if (country == COUNTRY_USA)
                /**
                 * With city "Austin" and no state, this gives "Austin, United States".
                 */
                listOfNotNull(city, state ?: COUNTRY_USA).joinToString(", ")
            else listOfNotNull(city, country).joinToString(", ")

    class Creator: Parcelable.Creator<PForecastSummary> {
        override fun createFromParcel(parcel: Parcel): PForecastSummary {
            return PForecastSummary(
                PGpsLocation.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                when(parcel.readInt()!=0) {
                    true -> parcel.readInt()
                    false -> null
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PForecastSummary?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The location is written first, so createFromParcel can read it back with
        // PGpsLocation.CREATOR before the strings.
        location.writeToParcel(parcel, 0)
        parcel.writeString(city)
        parcel.writeString(country)
        cityId.run {
            when {
                this != null -> {
                    parcel.writeInt(1)
                    parcel.writeInt(this)
                }
                else -> parcel.writeInt(0)
            }
        }
        parcel.writeString(state)
    }
}
