/*
 * Holds a booking's id and date; the course name may be null.
 */
package com.ixrivik.app.domain.model

import java.util.Date

data class BookingSummary(
    val id: Int,
    val date: Date,
    val courseName: String?
)
