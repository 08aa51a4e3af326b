package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.Course
import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.domain.model.MoneyAmount
import com.ixrivik.app.domain.model.TeeOverview
import kotlin.math.roundToInt

/**
 * Latitude and longitude are non-null Double, so Gson leaves them at 0.0 if the keys are missing
 * rather than failing.
 */
data class ApiCourse(
    @SerializedName("id") val id: Int?,
    @SerializedName("slug") val slug: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("rating") val rating: ApiRating?,
    @SerializedName("rating_tags") val ratingByTags: List<ApiTagRating>?,
    @SerializedName("min_rate") val minRate: Double?,
    @SerializedName("distance") val distanceInMiles: Double?,
    @SerializedName("is_favorite") val isFavorite: Boolean?,
    @SerializedName("alert_id") val alertId: Int?,
    @SerializedName("symbol") val symbol: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("show_symbol") val showSymbol: Boolean?,
    @SerializedName("is_reviewed_by_user") val reviewed: Boolean?,
    @SerializedName("stats") val stats: ApiCourseStats?,
    @SerializedName("formatted_address") val address: String?,
    @SerializedName("address_zipcode") val zipCode: String?,
    @SerializedName("url") val webUrl: String?,
    @SerializedName("photo_large_url") val mainPhotoUrl: String?,
    @SerializedName("photos") val photos: List<ApiPhoto>?,
    @SerializedName("num_holes") val holes: Int?,
    @SerializedName("par_score") val par: Int?,
    @SerializedName("slope") val slope: Int?,
    @SerializedName("score_rating") val scoreRating: Double?,
    @SerializedName("yardage") val length: Double?,
    @SerializedName("pga_exclusive_image_url") val pgaImageUrl: String?,
    @SerializedName("has_foreplay_reviews_image_url") val foreplayLogoUrl: String?
) : ApiCityComponent {

    fun toDomain(): Course {
        // The overview is null only when all five scorecard fields are null; a payload with just
        // holes = 18 still yields a TeeOverview with the other four null.
        val overview = if (holes == null && par == null && slope == null && scoreRating == null && length == null) {
            null
        } else {
            // Yardage is rounded to the nearest whole number, so 6543.5 becomes 6544 and 6543.4
            // becomes 6543.
            TeeOverview(
                holes = holes,
                par = par,
                slope = slope,
                rating = scoreRating,
                length = length?.roundToInt()
            )
        }

        return Course(
            id = id ?: -1,
            name = name.orEmpty(),
            slug = slug.orEmpty(),
            description = description,
            phone = phone,
            location = GpsLocation(latitude, longitude),
            rating = rating?.toDomain(),
            minRate = MoneyAmount(
                amount = minRate?.toFloat() ?: 0f,
                currencyCode = currency ?: "USD",
                currencySymbol = symbol ?: "$",
                showSymbol = showSymbol ?: true
            ),
            distanceInMiles = distanceInMiles ?: 0.0,
            isFavorite = isFavorite == true,
            alertId = alertId,
            reviewed = reviewed == true,
            hasHotDeals = stats?.hasHotDeals == true,
            address = address.orEmpty(),
            zipCode = zipCode,
            webUrl = webUrl,
            mainImageUrl = mainPhotoUrl,
            minTeeOffAt = stats?.minTeeOffAt?.toDomain(),
            maxTeeOffAt = stats?.maxTeeOffAt?.toDomain(),
            photos = photos?.mapNotNull { it.toDomain() },
            teeOverview = overview,
            isPga = pgaImageUrl != null,
            ratingByTags = ratingByTags?.map { it.toDomain() },
            hasForeplayReviews = foreplayLogoUrl != null
        )
    }
}
