package com.ixrivik.app.device.local

import com.ixrivik.app.domain.model.SearchLocation

/**
 * localId, distance and createdAt take their defaults, and isRecent is not stored.
 */
internal fun SearchLocation.toLocal() = Search(
    id = id,
    slug = slug,
    label = label,
    type = type,
    latitude = location.latitude,
    longitude = location.longitude
)
