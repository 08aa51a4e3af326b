/*
 * Maps focus option strings between the remote API and the FocusOption enum, in both directions.
 */
package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.FocusOption

/**
 * Matching is exact and case-sensitive, so null, unknown text or "Sport" all give UNDEFINED.
 */
fun FocusOption.Companion.fromRemote(value: String?): FocusOption {
    return when (value) {
        "recreation" -> FocusOption.RECREATION
        "business" -> FocusOption.BUSINESS
        "pro" -> FocusOption.PRO
        "sport" -> FocusOption.SPORT
        else -> FocusOption.UNDEFINED
    }
}

fun FocusOption.toRemote(): String? {
    return when (this) {
        FocusOption.RECREATION -> "recreation"
        FocusOption.BUSINESS -> "business"
        FocusOption.PRO -> "pro"
        FocusOption.SPORT -> "sport"
        // Since UNDEFINED maps to null, fromRemote(toRemote(x)) returns x for every value.
        FocusOption.UNDEFINED -> null
    }
}
