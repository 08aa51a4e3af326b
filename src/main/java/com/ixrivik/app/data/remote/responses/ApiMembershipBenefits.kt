/*
 * Reads two nullable membership benefit flags from JSON and maps them into the domain
 * MembershipBenefits.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.MembershipBenefits

data class ApiMembershipBenefits(
    @SerializedName("provider_booking_fees") val providerFees: Boolean?,
    @SerializedName("sg_fees") val sgFees: Boolean?,
) {
    /**
     * A null or missing flag becomes false, so only an explicit true stays true.
     */
    fun toDomain() = MembershipBenefits(
        providerFees == true,
        sgFees == true
    )
}
