/*
 * Membership columns embedded in LocalUser, with both dates nullable in storage.
 */
package com.ixrivik.app.device.local

import androidx.room.ColumnInfo
import com.ixrivik.app.domain.model.Membership
import java.util.Date

data class LocalMembership(
    @ColumnInfo(name = "start_date") val startDate: Date?,
    @ColumnInfo(name = "end_date") val endDate: Date?,
    @ColumnInfo(name = "details_url") val detailsUrl: String
) {
    /**
     * A null stored date becomes the current time when read, so the domain never sees a null date.
     */
    fun toMembership() = Membership(startDate ?: Date(), endDate ?: Date(), detailsUrl)
}
