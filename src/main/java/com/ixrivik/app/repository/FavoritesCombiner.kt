/*
 * Merges favorite cities and favorite courses into a single list sorted by name.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.responses.FavoriteCitiesResponse
import com.ixrivik.app.data.remote.responses.FavoriteCoursesResponse
import com.ixrivik.app.domain.model.Favorite
import io.reactivex.functions.Function

internal object FavoritesCombiner : Function<Pair<FavoriteCitiesResponse, FavoriteCoursesResponse>, List<Favorite>> {
    override fun apply(responses: Pair<FavoriteCitiesResponse, FavoriteCoursesResponse>): List<Favorite> {
        val favoritesFromCities = responses.first.cities.map { it.toDomain() }
        val favoritesFromCourses = responses.second.courses.map { it.toDomain() }

        // Cities are added before courses, and sortedWith is a stable sort, so a city and a course
        // with the same name keep the city first. For example, cities [B] and courses [A, B] give
        // A, B (city), B (course). The result is a new list.
        return mutableListOf<Favorite>()
            .also { it.addAll(favoritesFromCities) }
            .also { it.addAll(favoritesFromCourses) }
            .sortedWith(FavoriteNameComparator)
    }
}
