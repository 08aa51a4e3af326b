/*
 * Local image or video picked on the device, with an optional id and a loading flag that callers
 * can change. Image and Video each carry their own Parcelable code and CREATOR. Because each
 * companion is named CREATOR, each class gets the static CREATOR field that Parcelable lookup
 * needs.
 */
package com.ixrivik.app.presentation.common.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

sealed class PLocalMedia(
    open var id: String?,
    open var localPath: Uri,
    open var isLoading: Boolean
) : Parcelable {
    /**
     * All three properties are var overrides, so callers can assign an id or toggle isLoading on
     * an existing instance.
     */
    class Image(
        override var id: String? = null,
        override var localPath: Uri,
        override var isLoading: Boolean = false
    ) : PLocalMedia(id, localPath, isLoading) {

        /**
         * Writes id, then the Uri, then isLoading as 1 or 0, because Parcel has no boolean write
         * here; createFromParcel reads these back in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeParcelable(localPath, flags)
            parcel.writeInt(if (isLoading) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Image> {
            /**
             * Any nonzero int reads back as true. The !! throws if the parcel holds no Uri.
             */
            override fun createFromParcel(parcel: Parcel): Image {
                return Image(
                    parcel.readString(),
                    parcel.readParcelable(Image::class.java.classLoader)!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Video(
        override var id: String? = null,
        override var localPath: Uri,
        override var isLoading: Boolean = false
    ) : PLocalMedia(id, localPath, isLoading) {

        /**
         * Same layout as Image: id, Uri, then the loading flag as 1 or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeParcelable(localPath, flags)
            parcel.writeInt(if (isLoading) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video {
                return Video(
                    parcel.readString(),
                    parcel.readParcelable(Video::class.java.classLoader)!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }
    }
}
