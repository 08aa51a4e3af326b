package com.ixrivik.app.device.local

import com.ixrivik.app.domain.model.SearchLocation

/**
 * Position, accuracy and timestamp take their defaults, and isFavorite is not stored.
 */
internal fun SearchLocation.toLocal() = Search(
    id = id,
    slug = slug,
    label = label,
    type = type,
    latitude = location.latitude,
    longitude = location.longitude
)
