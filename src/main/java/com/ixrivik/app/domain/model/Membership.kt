/*
 * Holds a membership's start and end dates and a URL for its details.
 */
package com.ixrivik.app.domain.model

import java.util.Date

data class Membership(
    val startDate: Date,
    val endDate: Date,
    val detailsUrl: String
)
