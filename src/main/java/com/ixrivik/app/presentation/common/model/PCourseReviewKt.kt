/*
 * Builds a PCourseReview from a domain review, taking the punch-out URL and logo from the optional
 * provider.
 */
package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.CourseReview

fun CourseReview.toPresentation() = PCourseReview(
    id,
    title,
    comments,
    createdAt,
    rating,
    isVerified,
    provider?.affiliateUrl,
    provider?.logoUrl,
    reviewer.toPresentation(),
    ArrayList<PRemoteMedia>().apply {
        // Videos are added before photos, so videos come first in mediaItems. A null or empty
        // source adds nothing. Every review starts collapsed.
        if(!videos.isNullOrEmpty()){
            addAll(videos.map { it.toPresentation() })
        }
        if(!photos.isNullOrEmpty()){
            addAll(photos.map { it.toPresentation() })
        }
    },
    false
)
