/*
 * Puts remote images and videos under one sealed parcelable type, so callers can branch over
 * Image, Video and VideoPlaceholder. Domain images and videos map into it, and an image can also
 * map back to the domain.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcelable
import com.ixrivik.app.domain.model.RemoteImage
import com.ixrivik.app.domain.model.RemoteVideo
import kotlinx.android.parcel.Parcelize

sealed class PRemoteMedia : Parcelable {
    @Parcelize
    data class Image(val url: String, val fallbackImage: Int? = null) : PRemoteMedia() {
        /**
         * Only the url goes back to the domain, so fallbackImage is dropped.
         */
        fun toDomain(): RemoteImage {
            return RemoteImage(
                url = url
            )
        }
    }

    @Parcelize
    data class Video(val url: String?, val thumbnailUrl: String?) : PRemoteMedia()

    @Parcelize
    object VideoPlaceholder : PRemoteMedia()
}

fun RemoteImage.toPresentation(
    fallbackImage: Int? = null
): PRemoteMedia.Image {
    return PRemoteMedia.Image(url, fallbackImage)
}

fun RemoteVideo.toPresentation(): PRemoteMedia {
    // A null url yields the shared placeholder object, while thumbnailUrl may still be null.
    return if (this.url == null) {
        PRemoteMedia.VideoPlaceholder
    } else {
        PRemoteMedia.Video(
            url = url,
            thumbnailUrl = thumbnailUrl
        )
    }
}
