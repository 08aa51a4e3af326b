/*
 * Maps hole counts between API integers and HoleOption. Only 9 and 18 have values, so null or 27
 * read as ANY, and ANY writes back as null.
 */
@file:JvmName("ApiHoleOptionKt")

package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.HoleOption

internal fun HoleOption.Companion.fromRemote(value: Int?): HoleOption = when (value) {
    9 -> HoleOption.NINE
    18 -> HoleOption.EIGHTEEN
    else -> HoleOption.ANY
}

internal fun HoleOption.toRemote(): Int? = when (this) {
    HoleOption.NINE -> 9
    HoleOption.EIGHTEEN -> 18
    else -> null
}
