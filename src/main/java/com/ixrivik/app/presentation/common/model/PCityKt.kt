/*
 * Maps a domain City to the presentation PCity by copying each field unchanged.
 */
@file:JvmName("PCityKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.City

fun City.toPresentation(): PCity = PCity(
    id = id,
    slug = slug,
    name = name,
    fullName = fullName,
    location = location?.toPresentation(),
    isFavorite = isFavorite,
    currencySymbol = currencySymbol,
    currencyCode = currencyCode,
    showSymbol = showSymbol,
    alertId = alertId
)
