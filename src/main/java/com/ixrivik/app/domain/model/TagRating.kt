/*
 * A rating tag with an id, display text and a remote icon.
 */
package com.ixrivik.app.domain.model

data class TagRating(
    val id: String,
    val text: String,
    val icon: RemoteImage,
)
