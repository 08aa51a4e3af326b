/*
 * Extension that turns a domain RewardsInfo back into ApiRewardsInfo, passing both fields by
 * position.
 */
@file:JvmName("ApiRewardsInfoKt")

package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.RewardsInfo

fun RewardsInfo.toRemote() = ApiRewardsInfo(redeemable, minPointsAllowed)
