/*
 * Reads an optional rates summary from "summary" and a rate list from "rates"; rates defaults to
 * null when the constructor is called without it.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiRate
import com.ixrivik.app.data.remote.model.ApiRatesSummary

data class GetRatesResponse(
    @SerializedName("summary")
    val summary: ApiRatesSummary?,

    @SerializedName("rates")
    val rates: List<ApiRate>? = null
)
