/*
 * Wraps the "location_results" array in a nullable, reassignable list, so callers must handle
 * null.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiCityComponent

data class CityComponentsResponse(
    @SerializedName("location_results")
    var cityComponents: List<ApiCityComponent>?
)
