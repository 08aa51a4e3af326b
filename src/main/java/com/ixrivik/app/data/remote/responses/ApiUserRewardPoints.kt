/*
 * Holds earnable reward points, which the JSON gives as a String rather than a number.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName

data class ApiUserRewardPoints(
    @SerializedName("points_earnable_on_sg_purchase")
    val points: String,
)
