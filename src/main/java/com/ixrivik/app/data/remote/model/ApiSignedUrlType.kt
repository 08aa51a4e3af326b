/*
 * Maps each SignedUrlType to the lowercase string the remote API uses.
 */
package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.SignedUrlType

fun SignedUrlType.toRemote(): String = when (this) {
    SignedUrlType.PHOTO -> "photo"
    SignedUrlType.VIDEO -> "video"
}
