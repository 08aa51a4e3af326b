package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.Rating
import com.ixrivik.app.domain.model.RemoteImage

/**
 * A rating summary as returned by the API, mapped to [Rating].
 *
 * Missing numbers default to zero, a missing label to an empty string and a missing text to "Golfer".
 */
data class ApiRating(
    /** Rating value. */
    @SerializedName("value") val value: Double?,
    /** Rounded rating value. */
    @SerializedName("value_rounded") val valueRounded: Float?,
    /** Number of ratings. */
    @SerializedName("count") val count: Int?,
    /** Short label for the rating. */
    @SerializedName("label") val label: String?,
    /** Reviewer descriptor. */
    @SerializedName("text") val text: String?,
    /** Url of the rating's icon. */
    @SerializedName("icon") val iconUrl: String?
) {
    /**
     * Only the icon keeps its null: a missing url yields no [RemoteImage] instead of one built
     * from an empty string. A missing count maps to 0, which also reads as "no ratings".
     */
    fun toDomain() = Rating(
        value = value ?: 0.0,
        valueRounded = valueRounded ?: 0F,
        count = count ?: 0,
        label = label.orEmpty(),
        text = text ?: DEFAULT_TEXT,
        icon = iconUrl?.let { RemoteImage(it) }
    )

    /**
     * Holds the fallback reviewer descriptor used when the API sends no text.
     */
    companion object {
        private const val DEFAULT_TEXT = "Golfer"
    }
}
