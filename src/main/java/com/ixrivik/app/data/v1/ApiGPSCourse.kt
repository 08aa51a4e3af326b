/*
 * Holds one golf course record as Gson parses it from JSON, with each property bound to its wire
 * key through @SerializedName, and lets that record pass between Android components as a
 * Parcelable. writeToParcel flattens the properties in declaration order, and
 * Creator.createFromParcel reads them back in that same order, handing the values to the primary
 * constructor by position. Because of this, the property list, the write sequence and the read
 * sequence must always change together. A nullable number is stored as an int presence flag,
 * followed by its value only when the flag is 1. CREATOR publishes the Creator under the static
 * name Android's Parcel machinery looks up.
 */
package com.ixrivik.app.data.v1

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * keys missing from the JSON keep these defaults: -1 for id, false for isFavorite, "$" for
 * currencySymbol and 0 for golflerCourseUuid. The private properties, such as address3,
 * addressCountry, url and timeZone, are still filled by Gson and still parceled, but callers
 * cannot read them.
 */
data class ApiGPSCourse(

    @SerializedName("id")
    var id: Int = -1,

    @SerializedName("slug")
    var slug: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("address_1")
    var address1: String? = null,

    @SerializedName("address_2")
    var address2: String? = null,

    @SerializedName("address_3")
    private var address3: String? = null,

    @SerializedName("address_city")
    var addressCity: String? = null,

    @SerializedName("address_state")
    var addressState: String? = null,

    @SerializedName("address_zipcode")
    var addressZipCode: String? = null,

    @SerializedName("address_country")
    private var addressCountry: String? = null,

    @SerializedName("phone")
    var phone: String? = null,

    @SerializedName("url")
    private var url: String? = null,

    @SerializedName("time_zone")
    private var timeZone: String? = null,

    @SerializedName("latitude")
    var latitude: Double? = null,

    @SerializedName("longitude")
    var longitude: Double? = null,

    @SerializedName("rating")
    var rating: Double? = null,

    @SerializedName("rounded_rating")
    var roundedRating: Double? = null,

    @SerializedName("rating_count")
    var ratingCount: Int? = null,

    @SerializedName("rough_tee_time_count")
    var roughTeeTimeCount: Int? = null,

    @SerializedName("avg_rate")
    var avgRate: Float? = null,

    @SerializedName("avg_regular_rate")
    var avgRegularRate: Float? = null,

    @SerializedName("min_rate")
    var minRate: Float? = null,

    @SerializedName("min_regular_rate")
    var minRegularRate: Float? = null,

    @SerializedName("max_rate")
    var maxRate: Float? = null,

    @SerializedName("max_regular_rate")
    var maxRegularRate: Float? = null,

    @SerializedName("distance")
    var distance: Double? = null,

    @SerializedName("course_url")
    var courseUrl: String? = null,

    @SerializedName("course_reviews_url")
    var courseReviewsUrl: String? = null,

    @SerializedName("photo_thumb_url")
    var photoThumbUrl: String? = null,

    @SerializedName("photo_medium_url")
    var photoMediumUrl: String? = null,

    @SerializedName("photo_large_url")
    var photoLargeUrl: String? = null,

    @SerializedName("is_favorite")
    var isFavorite: Boolean = false,

    @SerializedName("alert_id")
    var alertId: Int? = null,

    @SerializedName("avg_savings")
    var avgSavings: Int? = null,

    @SerializedName("image_url")
    var imageUrl: String? = null,

    @SerializedName("image")
    var image: Image? = null,

    @SerializedName("symbol")
    var currencySymbol: String? = "$",

    @SerializedName("golfler_course_uuid")
    var golflerCourseUuid: Long = 0

) : Parcelable {

    // The write order here is the exact order createFromParcel reads in. Inserting, removing or
    // swapping any write shifts every later read onto the wrong bytes.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(slug)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(address1)
        parcel.writeString(address2)
        parcel.writeString(address3)
        parcel.writeString(addressCity)
        parcel.writeString(addressState)
        parcel.writeString(addressZipCode)
        parcel.writeString(addressCountry)
        parcel.writeString(phone)
        parcel.writeString(url)
        parcel.writeString(timeZone)
        // The presence flag keeps null and a real value apart. For example, latitude 40.5 writes
        // the int 1 and then the double 40.5, while a null latitude writes only the int 0, and the
        // reader skips the double read when it sees 0.
        if (latitude != null) {
            parcel.writeInt(1)
            // latitude is a mutable property, so Kotlin cannot smart-cast it after the null check.
            // The !! unwraps the value the check just confirmed, and the same holds for each
            // nullable number below.
            parcel.writeDouble(latitude!!)
        } else {
            parcel.writeInt(0)
        }
        if (longitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(longitude!!)
        } else {
            parcel.writeInt(0)
        }
        if (rating != null) {
            parcel.writeInt(1)
            parcel.writeDouble(rating!!)
        } else {
            parcel.writeInt(0)
        }
        if (roundedRating != null) {
            parcel.writeInt(1)
            parcel.writeDouble(roundedRating!!)
        } else {
            parcel.writeInt(0)
        }
        // Int-valued counts use the same flag scheme, but write the payload with writeInt instead
        // of writeDouble. The reader must match with readInt.
        if (ratingCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(ratingCount!!)
        } else {
            parcel.writeInt(0)
        }
        if (roughTeeTimeCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(roughTeeTimeCount!!)
        } else {
            parcel.writeInt(0)
        }
        // Rate fields are Float, so their payload is written with writeFloat. A mismatched
        // readDouble on the reading side would consume 8 bytes instead of 4 and misalign
        // everything after it.
        if (avgRate != null) {
            parcel.writeInt(1)
            parcel.writeFloat(avgRate!!)
        } else {
            parcel.writeInt(0)
        }
        if (avgRegularRate != null) {
            parcel.writeInt(1)
            parcel.writeFloat(avgRegularRate!!)
        } else {
            parcel.writeInt(0)
        }
        if (minRate != null) {
            parcel.writeInt(1)
            parcel.writeFloat(minRate!!)
        } else {
            parcel.writeInt(0)
        }
        if (minRegularRate != null) {
            parcel.writeInt(1)
            parcel.writeFloat(minRegularRate!!)
        } else {
            parcel.writeInt(0)
        }
        if (maxRate != null) {
            parcel.writeInt(1)
            parcel.writeFloat(maxRate!!)
        } else {
            parcel.writeInt(0)
        }
        if (maxRegularRate != null) {
            parcel.writeInt(1)
            parcel.writeFloat(maxRegularRate!!)
        } else {
            parcel.writeInt(0)
        }
        if (distance != null) {
            parcel.writeInt(1)
            parcel.writeDouble(distance!!)
        } else {
            parcel.writeInt(0)
        }
        // Strings need no presence flag, because Parcel.writeString accepts null and readString
        // returns it unchanged.
        parcel.writeString(courseUrl)
        parcel.writeString(courseReviewsUrl)
        parcel.writeString(photoThumbUrl)
        parcel.writeString(photoMediumUrl)
        parcel.writeString(photoLargeUrl)
        // The non-null Boolean travels as an int, 1 for true and 0 for false. The reader turns it
        // back with != 0, so any nonzero value would read as true.
        parcel.writeInt(if (isFavorite) 1 else 0)
        if (alertId != null) {
            parcel.writeInt(1)
            parcel.writeInt(alertId!!)
        } else {
            parcel.writeInt(0)
        }
        if (avgSavings != null) {
            parcel.writeInt(1)
            parcel.writeInt(avgSavings!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(imageUrl)
        // writeSerializable accepts only a Serializable, so Image must implement it. The object
        // goes through Java serialization and is read back with a cast to Image?, and a null image
        // round-trips as null.
        parcel.writeSerializable(image)
        parcel.writeString(currencySymbol)
        // The Long is written last, so the final read in createFromParcel must be readLong.
        parcel.writeLong(golflerCourseUuid)
    }

    // Returning 0 declares that the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Builds ApiGPSCourse instances from a Parcel and sizes arrays for Android when it unparcels
    // lists of courses.
    class Creator : Parcelable.Creator<ApiGPSCourse> {
        override fun createFromParcel(parcel: Parcel): ApiGPSCourse {
            // Arguments are passed by position, not by name, so each read lands in the constructor
            // parameter at the same index. A flag read followed by a conditional value read
            // mirrors each flagged write, and it yields null when the flag is 0.
            return ApiGPSCourse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readSerializable() as Image?,
                parcel.readString(),
                parcel.readLong()
            )
        }

        /**
         * Android fills the returned array itself, so every slot starts as null.
         */
        override fun newArray(size: Int): Array<ApiGPSCourse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiGPSCourse> = Creator()
    }
}
