/*
 * Response wrapper holding the single ApiAffiliate read from the affiliate key.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiAffiliate

data class AffiliateResponse(
    @SerializedName("affiliate")
    val affiliate: ApiAffiliate,
)
