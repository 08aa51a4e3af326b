package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.ScorecardHolesDetail

data class ApiScorecardHolesDetail(
    @SerializedName("number")
    val number: Int,
    @SerializedName("length")
    val length: Int
) {
    /**
     * Positional mapping depends on ScorecardHolesDetail taking number, then length.
     */
    fun toDomain() = ScorecardHolesDetail(number, length)
}
