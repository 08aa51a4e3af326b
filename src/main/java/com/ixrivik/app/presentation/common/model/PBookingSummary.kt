/*
 * Lightweight booking summary with an id, a date and an optional course name.
 */
package com.ixrivik.app.presentation.common.model

import java.util.Date

data class PBookingSummary(
    val id: Int,
    val date: Date,
    val courseName: String?
)
