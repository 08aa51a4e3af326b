/*
 * Reads typed values out of an amenity list; only the first Hole or Cart entry is used.
 */
@file:JvmName("AmenityKt")

package com.ixrivik.app.domain.model

fun List<Amenity>.toHoleOption(): HoleOption? = filterIsInstance<Amenity.Hole>().firstOrNull()?.holeOption

/**
 * With no Cart entry this yields false rather than null.
 */
fun List<Amenity>.toIsRiding(): Boolean = filterIsInstance<Amenity.Cart>().firstOrNull()?.isRiding ?: false
