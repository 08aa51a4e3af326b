package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.CourseReviewer
import com.ixrivik.app.domain.model.RemoteImage

data class ApiCourseReviewer(
    @SerializedName("avatar_url") private val avatarUrl: String?,
    @SerializedName("name") private val name: String?,
    @SerializedName("tags") private val tags: List<ApiCourseReviewerTag>?
) {
    /**
     * Tags without an icon URL are dropped, and a missing tag list yields an empty list.
     */
    fun toDomain(): CourseReviewer {
        return CourseReviewer(
            name ?: "",
            avatarUrl?.let { RemoteImage(it) },
            tags?.mapNotNull { it.iconUrl?.let(::RemoteImage) } ?: listOf()
        )
    }
}
