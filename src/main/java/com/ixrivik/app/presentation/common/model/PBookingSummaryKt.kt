/*
 * Copies a domain BookingSummary field by field into a PBookingSummary for display.
 */
package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.BookingSummary

fun BookingSummary.toPresentation(): PBookingSummary {
    return PBookingSummary(
        id = id,
        date = date,
        courseName = courseName
    )
}
