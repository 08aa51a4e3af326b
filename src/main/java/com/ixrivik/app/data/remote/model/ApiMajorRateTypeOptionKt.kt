/*
 * Converts rate-type choices between the API's lowercase strings and MajorRateTypeOption, for
 * single values and for lists.
 */
@file:JvmName("ApiMajorRateTypeOptionKt")

package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.MajorRateTypeOption

/**
 * Matching is exact and case-sensitive, so null or an unknown string gives UNDEFINED.
 */
internal fun MajorRateTypeOption.Companion.fromRemote(value: String?): MajorRateTypeOption = when (value) {
    "military" -> MajorRateTypeOption.MILITARY
    "junior" -> MajorRateTypeOption.JUNIOR
    "member" -> MajorRateTypeOption.MEMBER
    "senior" -> MajorRateTypeOption.SENIOR
    "resident" -> MajorRateTypeOption.RESIDENT
    "lightning" -> MajorRateTypeOption.LIGHTNING
    "regular" -> MajorRateTypeOption.REGULAR
    else -> MajorRateTypeOption.UNDEFINED
}

/**
 * UNDEFINED, and any other option not listed here, maps to null.
 */
internal fun  MajorRateTypeOption.toRemote(): String? = when (this) {
    MajorRateTypeOption.JUNIOR -> "junior"
    MajorRateTypeOption.SENIOR -> "senior"
    MajorRateTypeOption.MEMBER -> "member"
    MajorRateTypeOption.RESIDENT -> "resident"
    MajorRateTypeOption.MILITARY -> "military"
    MajorRateTypeOption.LIGHTNING -> "lightning"
    MajorRateTypeOption.REGULAR -> "regular"
    else -> null
}

/**
 * Options without a wire string are dropped, so [JUNIOR, UNDEFINED] becomes ["junior"] and the
 * result can be shorter than the input.
 */
internal fun List<MajorRateTypeOption>.toRemote(): List<String> = mapNotNull { it.toRemote() }
