/*
 * Maps cart choice between API amenity strings, the domain CartOption and a nullable riding flag.
 */
@file:JvmName("ApiCartOptionKt")

package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.CartOption

/**
 * A null or unknown string becomes ANY.
 */
fun CartOption.Companion.fromRemoteAmenity(value: String?): CartOption = when (value) {
    "is_walking" -> CartOption.WALK
    "is_riding" -> CartOption.RIDE
    else -> CartOption.ANY
}

/**
 * ANY gives null, not false.
 */
fun CartOption.toRemoteRiding(): Boolean? = when (this) {
    CartOption.RIDE -> true
    CartOption.WALK -> false
    CartOption.ANY -> null
}
