/*
 * Carries up to two scorecards, one under "scorecard" and one under "scorecard_lady"; either may
 * be null, so callers check each before use.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiScorecard

data class ScorecardResponse(
    @SerializedName("scorecard")
    val scorecard: ApiScorecard?,
    @SerializedName("scorecard_lady")
    val scorecardLady: ApiScorecard?
)
