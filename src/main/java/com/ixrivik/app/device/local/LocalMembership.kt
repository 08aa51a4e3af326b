package com.ixrivik.app.device.local

import com.ixrivik.app.domain.model.Membership
import java.util.Date

data class LocalMembership(
    val startDate: Date?,
    val endDate: Date?,
    val detailsUrl: String
) {
    /**
     * A null date becomes the current time at conversion, not a stored value.
     */
    fun toMembership() = Membership(startDate ?: Date(), endDate ?: Date(), detailsUrl)
}
