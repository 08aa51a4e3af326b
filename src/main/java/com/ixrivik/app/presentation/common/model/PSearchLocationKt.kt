/*
 * Maps a domain SearchLocation field by field onto PSearchLocation, converting its location with
 * its own toPresentation.
 */
package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.SearchLocation

fun SearchLocation.toPresentation() = PSearchLocation(
    id = this.id,
    slug = this.slug,
    type = this.type,
    label = this.label,
    location = this.location.toPresentation(),
    isRecent = this.isRecent
)
