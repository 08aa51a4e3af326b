package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.domain.model.SearchLocation
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Recent searches live in a local cache. Search results come from a remote query, and a null
 * location sends no coordinates.
 */
interface SearchRepository {

    /**
     * Fetches all the cached recent searches of the user
     * @return List of recent searches
     */
    fun fetchRecentSearches(): Single<List<SearchLocation>>

    /**
     * Clear the cached recent searches of the user.
     */
    fun clearRecentSearches(): Completable

    /**
     * Replaces the cached recent searches of the user with the given search
     * @param search Search location to store
     */
    fun deleteRecentSearch(search: SearchLocation): Completable

    /**
     * Gets a list of search results for the given query and user location.
     * @param query User input
     * @param location User location
     * @return Search results
     */
    fun searchLocations(query: String, location: GpsLocation?): Single<List<SearchLocation>>
}
