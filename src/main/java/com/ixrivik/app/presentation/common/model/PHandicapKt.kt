/*
 * Maps a domain Handicap onto its Parcelable presentation copy.
 */
@file:JvmName("PHandicapKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.Handicap

fun Handicap.toPresentation() = PHandicap(label, value)
