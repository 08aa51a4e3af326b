/*
 * Builds the API form of a domain Handicap, copying label and value.
 */
@file:JvmName("ApiHandicapKt")

package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.Handicap

internal fun Handicap.toRemote(): ApiHandicap {
    return ApiHandicap(label, value)
}
