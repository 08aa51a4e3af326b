/*
 * One reviewer tag from JSON, of which only the icon URL is read.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName

data class ApiCourseReviewerTag(
    @SerializedName("icon") val iconUrl: String?
)
