/*
 * Maps domain favorites, one at a time or as a list, to PFavorite by their concrete type.
 */
package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.City
import com.ixrivik.app.domain.model.Course
import com.ixrivik.app.domain.model.Favorite

fun Favorite.toPresentation(): PFavorite {
    return when (this) {
        is City -> this.toPresentation()
        is Course -> this.toPresentation()
        else -> throw RuntimeException("Unexpected favorite place type")
    }
}

fun List<Favorite>.toPresentation(): List<PFavorite> = map { it.toPresentation() }
