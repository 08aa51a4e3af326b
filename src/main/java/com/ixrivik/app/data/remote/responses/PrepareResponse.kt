/*
 * Unwraps the offer sent under the JSON key "offer" into an ApiOffer.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiOffer

data class PrepareResponse(
    @SerializedName("offer") val offer: ApiOffer
)
