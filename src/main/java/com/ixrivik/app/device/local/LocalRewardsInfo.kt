/*
 * Rewards points pair embedded in LocalUser; toRewardsInfo passes both counts to RewardsInfo
 * unchanged.
 */
package com.ixrivik.app.device.local

import androidx.room.ColumnInfo
import com.ixrivik.app.domain.model.RewardsInfo

data class LocalRewardsInfo(
    var redeemable: Int,
    @ColumnInfo(name = "min_points_allowed") var minPointsAllowed: Int
) {
    fun toRewardsInfo() = RewardsInfo(redeemable, minPointsAllowed)
}
