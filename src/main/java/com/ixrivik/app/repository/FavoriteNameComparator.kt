/*
 * Orders favorites by the natural ordering of favoriteName, and compareValues places a null name
 * before any non-null one.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.Favorite
import java.util.Comparator

internal object FavoriteNameComparator : Comparator<Favorite> {
    override fun compare(favorite: Favorite, otherFavorite: Favorite): Int =
        compareValues(favorite.favoriteName, otherFavorite.favoriteName)
}
