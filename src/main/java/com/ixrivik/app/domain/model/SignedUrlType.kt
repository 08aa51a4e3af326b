/*
 * Lists the two kinds a signed URL can be for: video or photo.
 */
package com.ixrivik.app.domain.model

enum class SignedUrlType {
    VIDEO,
    PHOTO,
}
