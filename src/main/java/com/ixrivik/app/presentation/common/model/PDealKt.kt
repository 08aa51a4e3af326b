/*
 * Maps a domain Deal to its parcelable PDeal, converting the price through its own toPresentation.
 */
@file:JvmName("PDealKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.Deal

@JvmName("toPresentation")
fun Deal.toPresentation() = PDeal(id, name, dealUrl, minPrice.toPresentation(), providerLogoUrl)
