/*
 * Converts domain RewardsInfo into the LocalRewardsInfo pair embedded in LocalUser.
 */
package com.ixrivik.app.device.local

import com.ixrivik.app.domain.model.RewardsInfo

internal fun RewardsInfo.toLocal() = LocalRewardsInfo(redeemable, minPointsAllowed)
