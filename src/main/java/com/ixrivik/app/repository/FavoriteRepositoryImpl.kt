/*
 * Backs the favorites contract with ApiService calls. Reading favorites fetches cities and courses
 * together and merges them through FavoritesCombiner. Adds wrap the id in an AddFavoriteBody and
 * deletes pass it directly. Every write sends failures through parseApiError, so HTTP errors
 * surface as ApiException.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.data.remote.requests.AddFavoriteBody
import com.ixrivik.app.domain.model.Favorite
import com.ixrivik.app.util.parseApiError
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

class FavoriteRepositoryImpl(private val api: ApiService) : FavoritesRepository {
    override fun getFavorites(): Single<List<Favorite>> {
        // zip emits one Pair only after both requests succeed. If either request fails, the whole
        // Single fails and no partial list is produced.
        return Singles
            .zip(
                api.fetchFavoriteCities(),
                api.fetchFavoriteCourses()
            )
            .parseApiError()
            .map(FavoritesCombiner)
    }

    override fun addFavoriteCity(cityId: Int): Completable {
        return api.addFavoriteCity(AddFavoriteBody(cityId)).parseApiError()
    }

    override fun deleteFavoriteCity(cityId: Int): Completable {
        return api.deleteFavoriteCity(cityId).parseApiError()
    }

    override fun addFavoriteCourse(courseId: Int): Completable {
        return api.addFavoriteCourse(AddFavoriteBody(courseId)).parseApiError()
    }

    override fun deleteFavoriteCourse(courseId: Int): Completable {
        return api.deleteFavoriteCourse(courseId).parseApiError()
    }
}
