package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.ScorecardTee

data class ApiScorecardTee(
    @SerializedName("name")
    val name: String,
    @SerializedName("slope")
    val slope: Int,
    @SerializedName("rating")
    val rating: Double,
    @SerializedName("hex_color")
    val hexColor: String,
    @SerializedName("holes_details")
    val holesDetails: List<ApiScorecardHolesDetail>,
    @SerializedName("length_in")
    val lengthIn: Int,
    @SerializedName("length_out")
    val lengthOut: Int,
    @SerializedName("length_tot")
    val lengthTotal: Int
) {
    /**
     * Named arguments tie each field to its ScorecardTee parameter by name, so a change in
     * parameter order does not swap values.
     */
    fun toDomain() = ScorecardTee(
        name = name,
        slope = slope,
        rating = rating,
        hexColor = hexColor,
        holesDetails = holesDetails.map { apiScorecardHolesDetail -> apiScorecardHolesDetail.toDomain() },
        lengthIn = lengthIn,
        lengthOut = lengthOut,
        lengthTotal = lengthTotal
    )
}
