/*
 * Holds a rewards balance from the API: the redeemable amount and the minimum points allowed. The
 * class implements Serializable. It copies both Int fields unchanged into either the domain
 * RewardsInfo or the device-side LocalRewardsInfo.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.RewardsInfo
import com.ixrivik.app.device.local.LocalRewardsInfo
import java.io.Serializable

data class ApiRewardsInfo(
    @SerializedName("redeemable") val redeemable: Int,
    @SerializedName("min_points_allowed") val minPointsAllowed: Int
) : Serializable {
    fun toDomain(): RewardsInfo =
        RewardsInfo(
            redeemable = this.redeemable,
            minPointsAllowed = this.minPointsAllowed
        )

    fun toLocal(): LocalRewardsInfo =
        LocalRewardsInfo(
            redeemable = this.redeemable,
            minPointsAllowed = this.minPointsAllowed
        )
}
