package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.Scorecard

data class ApiScorecard(
    @SerializedName("holes")
    val holes: List<ApiScorecardHole>,
    @SerializedName("par_in")
    val parIn: Int,
    @SerializedName("par_out")
    val parOut: Int,
    @SerializedName("par_tot")
    val parTotal: Int,
    @SerializedName("handicap_in")
    val handicapIn: Double,
    @SerializedName("handicap_out")
    val handicapOut: Double,
    @SerializedName("handicap_tot")
    val handicapTotal: Double,
    @SerializedName("tees")
    val tees: List<ApiScorecardTee>
) {
    /**
     * The totals are copied as sent, not summed from holes, and an empty holes or tees list gives
     * an empty domain list.
     */
    fun toDomain() = Scorecard(
        holes = holes.map { apiScorecardHole -> apiScorecardHole.toDomain() },
        parIn = parIn,
        parOut = parOut,
        parTotal = parTotal,
        handicapIn = handicapIn,
        handicapOut = handicapOut,
        handicapTotal = handicapTotal,
        tees = tees.map { apiScorecardTee -> apiScorecardTee.toDomain() }
    )
}
