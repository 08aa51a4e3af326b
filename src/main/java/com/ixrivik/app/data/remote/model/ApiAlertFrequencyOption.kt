/*
 * Converts alert frequency between the domain enum and its remote integer form, where the number
 * is the hours between alerts and 0 means instant.
 */
package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.AlertFrequencyOption

fun AlertFrequencyOption.Companion.fromRemote(value: Int?): AlertFrequencyOption {
    // A null or unlisted value falls back to DAILY, so fromRemote(5) gives DAILY, while any option
    // sent through toRemote comes back unchanged.
    return when (value) {
        24 -> AlertFrequencyOption.DAILY
        1 -> AlertFrequencyOption.HOURLY
        0 -> AlertFrequencyOption.INSTANT
        else -> AlertFrequencyOption.DAILY
    }
}

fun AlertFrequencyOption.toRemote(): Int {
    return when (this) {
        AlertFrequencyOption.DAILY -> 24
        AlertFrequencyOption.HOURLY -> 1
        AlertFrequencyOption.INSTANT -> 0
    }
}
