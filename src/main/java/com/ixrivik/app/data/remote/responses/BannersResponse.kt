/*
 * Response wrapper holding the list of ApiBanner items read from the banners key.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiBanner

data class BannersResponse(
    @SerializedName("banners")
    val banners: List<ApiBanner>,
)
