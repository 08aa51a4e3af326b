/*
 * Converts domain course data into the presentation model PCourse, mapping nested values through
 * their own toPresentation extensions. Nullable nested values such as rating, rating tags, photos
 * and tee overview stay null instead of becoming empty, and distance is narrowed to Float.
 */
package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.R
import com.ixrivik.app.domain.model.Course
import com.ixrivik.app.domain.model.TeeOverview

fun Course.toPresentation(): PCourse = PCourse(
    id,
    name,
    slug,
    description,
    phone,
    location.toPresentation(),
    rating?.toPresentation(),
    ratingByTags?.map { it.toPresentation() },
    minRate.toPresentation(),
    distanceInMiles.toFloat(),
    hasHotDeals,
    isFavorite,
    reviewed,
    alertId,
    address,
    zipCode,
    webUrl,
    mainImageUrl,
    minTeeOffAt,
    maxTeeOffAt,
    photos?.map { it.toPresentation(fallbackImage = R.drawable.course_details_image_placeholder) },
    teeOverview?.toPresentation(),
    isPga,
    hasForeplayReviews
)

fun TeeOverview.toPresentation(): PTeeOverview = PTeeOverview(
    holes,
    par,
    slope,
    rating,
    length
)
