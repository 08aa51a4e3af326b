/*
 * Contract giving each favorite an integer id and a name.
 */
package com.ixrivik.app.domain.model

interface Favorite {
    val favoriteId: Int
    val favoriteName: String
}
