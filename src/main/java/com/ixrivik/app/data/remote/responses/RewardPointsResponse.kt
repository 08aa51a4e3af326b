/*
 * Reads the JSON object "user_rewards_points" into an ApiUserRewardPoints value.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName

data class RewardPointsResponse(
    @SerializedName("user_rewards_points")
    val userRewardPoints: ApiUserRewardPoints
)
