/*
 * Keeps only autocomplete results whose type is exactly "City" or "Course" and converts them to
 * domain search locations, in response order.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.responses.SearchAutocompleteResponse
import com.ixrivik.app.domain.model.SearchLocation
import io.reactivex.functions.Function

object SearchResultMapper : Function<SearchAutocompleteResponse, List<SearchLocation>> {
    override fun apply(response: SearchAutocompleteResponse): List<SearchLocation> {
        return response.searchResult
            .filter { it.type == "City" || it.type == "Course" }
            .map { it.toDomain() }
    }
}
