/*
 * Mirrors the domain rewards info as a parcelable presentation model, copying redeemable and
 * minPointsAllowed unchanged in both directions.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcelable
import com.ixrivik.app.domain.model.RewardsInfo
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PRewardsInfo(
    val redeemable: Int,
    val minPointsAllowed: Int
) : Parcelable {
    fun toDomain() = RewardsInfo(
        redeemable = redeemable,
        minPointsAllowed = minPointsAllowed
    )
}

fun RewardsInfo.toPresentation() = PRewardsInfo(
    redeemable = redeemable,
    minPointsAllowed = minPointsAllowed
)
