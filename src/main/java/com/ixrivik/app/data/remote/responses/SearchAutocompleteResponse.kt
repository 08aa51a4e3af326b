/*
 * Collects autocomplete locations from the JSON array "auto_complete_results" into a mutable list.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiSearchLocation

data class SearchAutocompleteResponse(
    @SerializedName("auto_complete_results") var searchResult: MutableList<ApiSearchLocation> = mutableListOf()
)
