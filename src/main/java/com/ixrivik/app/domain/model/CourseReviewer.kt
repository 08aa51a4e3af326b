/*
 * Describes a review's author; the avatar is optional, but tagIcons is never null.
 */
package com.ixrivik.app.domain.model

data class CourseReviewer(
    val name: String,
    val avatar: RemoteImage?,
    val tagIcons: List<RemoteImage>,
)
