/*
 * Holds a video url and a thumbnail url, either of which may be null.
 */
package com.ixrivik.app.domain.model

data class RemoteVideo(
    val url: String?,
    val thumbnailUrl: String?
)
