/*
 * Parcelable presentation model for one course review, written and read by hand.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class PCourseReview(
    val id: Int,
    val title: String,
    val comments: String,
    val createdAt: Date,
    val rating: Float?,
    val isVerified: Boolean,
    val punchOutUrl: String?,
    val providerLogo : String?,
    val reviewer: PCourseReviewer,
    val mediaItems: List<PRemoteMedia>,
    var expanded: Boolean
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing either side means
     * changing both. A 0/1 int flag before rating tells whether a Float follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        if (parcel.readInt() != 0) parcel.readFloat() else null,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        PCourseReviewer.CREATOR.createFromParcel(parcel),
        ArrayList<PRemoteMedia>().apply {
            // The media list is stored as a count followed by that many parcelables, so a count of
            // 0 rebuilds an empty list.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(parcel.readParcelable(PCourseReview::class.java.classLoader)!!)
            }
        },
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(comments)
        parcel.writeSerializable(createdAt)
        if (rating != null) {
            parcel.writeInt(1)
            parcel.writeFloat(rating)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isVerified) 1 else 0)
        parcel.writeString(punchOutUrl)
        parcel.writeString(providerLogo)
        // The reviewer is written inline without a class name and read back through
        // PCourseReviewer.CREATOR directly, unlike the media items, whose class name
        // writeParcelable records and readParcelable resolves through the class loader.
        reviewer.writeToParcel(parcel, 0)
        parcel.writeInt(mediaItems.size)
        mediaItems.forEach {
            parcel.writeParcelable(it, flags)
        }
        // The UI expanded state is parcelled too, so it survives a save and restore.
        parcel.writeInt(if (expanded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PCourseReview> {
        override fun createFromParcel(parcel: Parcel): PCourseReview {
            return PCourseReview(parcel)
        }

        override fun newArray(size: Int): Array<PCourseReview?> {
            return arrayOfNulls(size)
        }
    }
}
