package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.Rating
import com.ixrivik.app.domain.model.TagRating

fun TagRating.toPresentation() = PRating.PTagRating(id, text, icon.toPresentation())

/**
 * The icon is optional for a generic rating, so a null icon stays null rather than being mapped.
 */
fun Rating.toPresentation() = PRating.PGenericRating(value, valueRounded, count, label, text, icon?.toPresentation())
