package com.ixrivik.app.device.local

import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.domain.model.SearchLocation

class Search(
    var position: Int = 0,
    var id: Int,
    var slug: String,
    var label: String,
    var type: String,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var accuracy: Double? = null,
    var timestamp: Long = System.currentTimeMillis()
) {
    /**
     * Every stored search comes back as a favorite, and missing coordinates become 0.0 rather than
     * null.
     */
    fun toSearchLocation() = SearchLocation(
        id = id,
        slug = slug,
        label = label,
        type = type,
        location = GpsLocation(
            latitude = latitude ?: 0.0,
            longitude = longitude ?: 0.0
        ),
        isFavorite = true
    )
}
