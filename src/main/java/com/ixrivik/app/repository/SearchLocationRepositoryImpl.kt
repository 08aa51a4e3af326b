/*
 * Serves recent searches from the local database and location search results from the API
 * autocomplete endpoint.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.local.room.LocalDatabase
import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.device.local.toLocal
import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.domain.model.SearchLocation
import io.reactivex.Completable
import io.reactivex.Single

class SearchLocationRepositoryImpl(
    private val api: ApiService,
    private val db: LocalDatabase
) : SearchRepository {

    override fun fetchRecentSearches(): Single<List<SearchLocation>> {
        return db.searchDao().getRecentSearches().map(RecentSearchesMapper)
    }

    override fun clearRecentSearches(): Completable {
        return db.searchDao().deleteAll()
    }

    override fun deleteRecentSearch(search: SearchLocation): Completable {
        // Clears all cached searches, then inserts the given one, so afterwards only that search
        // is cached; andThen starts the insert only after the delete completes.
        return db.searchDao()
            .deleteAll()
            .andThen(db.searchDao().insert(search.toLocal()))
    }

    override fun searchLocations(query: String, location: GpsLocation?): Single<List<SearchLocation>> {
        // Coordinates are sent as null when no location is given, and SearchResultMapper keeps
        // only city and course results.
        return api.searchAutocomplete(
            query,
            location?.latitude,
            location?.longitude,
            10,
            false
        ).map(SearchResultMapper)
    }
}
