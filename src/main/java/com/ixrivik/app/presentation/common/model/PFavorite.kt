/*
 * Common view of a saved place: numeric id, display name and GPS location.
 */
package com.ixrivik.app.presentation.common.model

interface PFavorite {
    val favoriteId: Int
    val favoriteName: String
    val favoriteLocation: PGpsLocation
}
