/*
 * Holds membership start and end dates plus a details link as received from the API. It copies
 * them field for field into either the domain Membership or the stored LocalMembership.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.Membership
import com.ixrivik.app.device.local.LocalMembership

import java.io.Serializable
import java.util.Date

data class ApiMembership(
    @SerializedName("start_date") val startDate: Date,
    @SerializedName("end_date") val endDate: Date,
    @SerializedName("details_url") val detailsUrl: String
) : Serializable {
    fun toDomain(): Membership {
        return Membership(startDate, endDate, detailsUrl)
    }

    fun toLocal(): LocalMembership {
        return LocalMembership(startDate, endDate, detailsUrl)
    }
}
