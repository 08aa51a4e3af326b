/*
 * Carries a handicap label and value from the API and copies them unchanged into either the domain
 * Handicap or the locally stored LocalHandicap.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.Handicap
import com.ixrivik.app.device.local.LocalHandicap

import java.io.Serializable

data class ApiHandicap(
        @SerializedName("label") val label: String,
        @SerializedName("value") val value: Float
): Serializable {
    fun toDomain(): Handicap {
        return Handicap(label, value)
    }

    fun toLocal(): LocalHandicap {
        return LocalHandicap(label, value)
    }
}
