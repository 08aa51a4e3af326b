/*
 * Maps a domain GpsLocation onto its Parcelable presentation copy.
 */
@file:JvmName("PGpsLocationKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.GpsLocation

fun GpsLocation.toPresentation() = PGpsLocation(latitude, longitude)
