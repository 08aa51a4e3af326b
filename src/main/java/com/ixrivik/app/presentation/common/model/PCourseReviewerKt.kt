/*
 * Maps a domain reviewer to PCourseReviewer, converting the avatar when present and each tag icon.
 */
package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.CourseReviewer

fun CourseReviewer.toPresentation(): PCourseReviewer =
    PCourseReviewer(
        name,
        avatar?.toPresentation(),
        tagIcons.map { it.toPresentation() }
    )
