/*
 * Contract for reading the combined favorites list and for adding or removing favorite cities and
 * courses by id, each returned as an Rx result.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.Favorite
import io.reactivex.Completable
import io.reactivex.Single

interface FavoritesRepository {
    fun getFavorites(): Single<List<Favorite>>

    fun addFavoriteCity(cityId: Int): Completable

    fun deleteFavoriteCity(cityId: Int): Completable

    fun addFavoriteCourse(courseId: Int): Completable

    fun deleteFavoriteCourse(courseId: Int): Completable
}
