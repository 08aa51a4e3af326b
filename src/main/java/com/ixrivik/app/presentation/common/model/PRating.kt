package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.Rating
import com.ixrivik.app.domain.model.TagRating

sealed class PRating : Parcelable {
    data class PTagRating(
        val id: String,
        val text: String,
        val icon: PRemoteMedia.Image
    ) : PRating() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PTagRating> = object : Parcelable.Creator<PTagRating> {
                override fun createFromParcel(parcel: Parcel): PTagRating = PTagRating(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable<PRemoteMedia.Image>(PRemoteMedia.Image::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<PTagRating?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(text)
            parcel.writeParcelable(icon, 0)

        }

        fun toDomain() = TagRating(id, text, icon.toDomain())
    }

    data class PGenericRating(
        val value: Double,
        val valueRounded: Float,
        val count: Int,
        val label: String,
        val text: String,
        val icon: PRemoteMedia.Image?
    ) : PRating() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PGenericRating> =
                object : Parcelable.Creator<PGenericRating> {
                    override fun createFromParcel(parcel: Parcel): PGenericRating = PGenericRating(
                        parcel.readDouble(),
                        parcel.readFloat(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() != 0) parcel.readParcelable<PRemoteMedia.Image>(PRemoteMedia.Image::class.java.classLoader)!! else null
                    )

                    override fun newArray(size: Int): Array<PGenericRating?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(value)
            parcel.writeFloat(valueRounded)
            parcel.writeInt(count)
            parcel.writeString(label)
            parcel.writeString(text)
            // The presence flag goes before the icon so the creator knows whether an Image
            // follows.
            if (icon != null) {
                parcel.writeInt(1)
                parcel.writeParcelable(icon, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * The icon is converted only when present, so a null icon stays null in the domain Rating.
         */
        fun toDomain() = Rating(value, valueRounded, count, label, text, icon?.toDomain())
    }
}

fun TagRating.toPresentation() = PRating.PTagRating(id, text, icon.toPresentation())

fun Rating.toPresentation() = PRating.PGenericRating(value, valueRounded, count, label, text, icon?.toPresentation())
