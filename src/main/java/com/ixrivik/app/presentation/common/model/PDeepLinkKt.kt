/*
 * Converts each domain DeepLink variant to its PDeepLink counterpart, turning nested domain models
 * into presentation models along the way.
 */
@file:JvmName("PDeepLinkKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.DeepLink

@JvmName("toPresentation")
fun DeepLink.toPresentation(): PDeepLink =
    when (this) {
        is DeepLink.DashboardLink -> PDeepLink.DashboardLink(type)
        is DeepLink.CityLink -> PDeepLink.CityLink(
            city.toSearchLocation().toPresentation(),
            date
        )
        is DeepLink.CourseLink -> PDeepLink.CourseLink(
            course.toPresentation(),
            date
        )
        is DeepLink.CourseReviewsLink -> PDeepLink.CourseReviewsLink(
            course.toPresentation(),
            date,
            highlightedReview?.toPresentation(),
            highlightedReviewTagId
        )
    }
