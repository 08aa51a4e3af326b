/*
 * Closed set of amenity kinds; Unknown keeps its raw key string.
 */
package com.ixrivik.app.domain.model

sealed class Amenity {
    class Hole(val holeOption: HoleOption) : Amenity()
    class Cart(val isRiding: Boolean) : Amenity()
    class Unknown(val key: String) : Amenity()
}
