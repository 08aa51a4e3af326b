/*
 * Describes a city with its currency display settings, an optional GPS location and an optional
 * alert id, and acts as a Favorite identified by its id and shown by its full name.
 */
package com.ixrivik.app.domain.model

data class City(
    val id: Int,
    val slug: String,
    val name: String,
    val fullName: String,
    val location: GpsLocation?,
    val currencySymbol: String,
    val currencyCode: String,
    val showSymbol: Boolean,
    val isFavorite: Boolean,
    val alertId: Int?
) : Favorite {
    override val favoriteId: Int
        get() = id

    override val favoriteName: String
        get() = fullName

    /**
     * Converts the city to a SearchLocation with the fixed type label "City", carrying its id,
     * slug and full name.
     */
    fun toSearchLocation(): SearchLocation {
        // Falls back to (0, 0) when the city has no known location
        return SearchLocation(
            this.id,
            this.slug,
            this.fullName,
            "City",
            this.location ?: GpsLocation(0.0, 0.0)
        )
    }
}
