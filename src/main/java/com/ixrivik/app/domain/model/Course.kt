/*
 * Holds one course's details as an immutable value, and lets the same object serve as a favorite
 * and as a search target.
 */
package com.ixrivik.app.domain.model

import java.util.Date

data class Course(
    val id: Int,
    val name: String,
    val slug: String,
    val description: String?,
    val phone: String?,
    val location: GpsLocation,
    val rating: Rating?,
    val minRate: MoneyAmount,
    val distanceInMiles: Double,
    val isFavorite: Boolean,
    val alertId: Int?,
    val reviewed: Boolean,
    val hasHotDeals: Boolean,
    val address: String,
    val zipCode: String?,
    val webUrl: String?,
    val mainImageUrl: String?,
    val minTeeOffAt: Date?,
    val maxTeeOffAt: Date?,
    val photos: List<RemoteImage>?,
    val teeOverview: TeeOverview?,
    val isPga: Boolean,
    val ratingByTags: List<TagRating>?,
    val hasForeplayReviews: Boolean,
) : CityComponent, Favorite {
    /**
     * The Favorite members reuse the course's own id and name rather than holding separate values.
     */
    override val favoriteId get() = id
    override val favoriteName get() = name

    /**
     * Builds a search entry tagged with the fixed type "Course". The name becomes the label, and
     * the id, slug and location pass through unchanged.
     */
    fun toSearchLocation() = SearchLocation(
        id = id,
        slug = slug,
        label = name,
        type = "Course",
        location = location,
    )
}
