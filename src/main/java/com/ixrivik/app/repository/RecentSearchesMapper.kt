/*
 * Converts each cached search record to a domain search location, keeping list order; an empty
 * list stays empty.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.device.local.Search
import com.ixrivik.app.domain.model.SearchLocation
import io.reactivex.functions.Function

object RecentSearchesMapper : Function<List<Search>, List<SearchLocation>> {
    override fun apply(recentSearches: List<Search>): List<SearchLocation> {
        return recentSearches.map { it.toSearchLocation() }
    }
}
