/*
 * Parcelable presentation model for a review author: a name, an optional avatar and a list of tag
 * icons. It is written by hand and read back in the same order.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable

data class PCourseReviewer(
    val name: String,
    val avatar: PRemoteMedia.Image?,
    val tagIcons: List<PRemoteMedia.Image>
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() != 0) parcel.readParcelable<PRemoteMedia.Image>(PRemoteMedia.Image::class.java.classLoader)!! else null,
        ArrayList<PRemoteMedia.Image>().apply {
            // The tag icons come after a size prefix. Each is read with the Image class loader,
            // matching writeParcelable below.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(parcel.readParcelable<PRemoteMedia.Image>(PRemoteMedia.Image::class.java.classLoader)!!)
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // The flag written here must stay in step with the read in the parcel constructor, or
        // every later field is misread.
        if(avatar != null) {
            parcel.writeInt(1)
            parcel.writeParcelable(avatar, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(tagIcons.size)
        tagIcons.forEach{
            parcel.writeParcelable(it, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PCourseReviewer> {
        override fun createFromParcel(parcel: Parcel): PCourseReviewer {
            return PCourseReviewer(parcel)
        }

        override fun newArray(size: Int): Array<PCourseReviewer?> {
            return arrayOfNulls(size)
        }
    }
}
