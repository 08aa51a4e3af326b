/*
 * Gson-mapped pair of rewards profile URLs; both are nullable, so either may be absent.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName

data class APIUserRewards(
    @SerializedName("rewards_profile_url")
    val rewardsProfileURL: String?,
    @SerializedName("rewards_profile_summary_url")
    val rewardsProfileSummaryURL: String?
)
