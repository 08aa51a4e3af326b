/*
 * Maps the "cities" array onto a non-null list of city models.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiCity

data class FavoriteCitiesResponse(
    @SerializedName("cities")
    val cities: List<ApiCity>
)
