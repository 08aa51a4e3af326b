/*
 * Maps the JSON object under the key "user" to the userRewards property, typed as APIUserRewards.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.APIUserRewards

data class RewardsURLResponse(
    @SerializedName("user")
    val userRewards: APIUserRewards
)
