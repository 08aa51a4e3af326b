/*
 * Converts frequency choices between the remote API's strings and the FrequencyOption enum, in
 * both directions. The six known values round-trip exactly, while anything else becomes UNDEFINED,
 * which turns back into null.
 */
@file:JvmName("ApiFrequencyOptionKt")

package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.FrequencyOption

/**
 * Matching is exact and case-sensitive, so null or a string such as "Once_a_week" gives UNDEFINED.
 */
internal fun FrequencyOption.Companion.fromRemote(value: String?): FrequencyOption = when (value) {
    "twice_a_year" -> FrequencyOption.TWICE_A_YEAR
    "once_a_month" -> FrequencyOption.ONCE_A_MONTH
    "few_times_a_week" -> FrequencyOption.FEW_TIMES_A_WEEK
    "once_every_3_months" -> FrequencyOption.ONCE_EVERY_THREE_MONTHS
    "once_a_week" -> FrequencyOption.ONCE_A_WEEK
    "once_a_year" -> FrequencyOption.ONCE_A_YEAR
    else -> FrequencyOption.UNDEFINED
}

internal fun FrequencyOption.toRemote(): String? = when (this) {
    FrequencyOption.TWICE_A_YEAR -> "twice_a_year"
    FrequencyOption.ONCE_A_MONTH -> "once_a_month"
    FrequencyOption.FEW_TIMES_A_WEEK -> "few_times_a_week"
    FrequencyOption.ONCE_EVERY_THREE_MONTHS -> "once_every_3_months"
    FrequencyOption.ONCE_A_WEEK -> "once_a_week"
    FrequencyOption.ONCE_A_YEAR -> "once_a_year"
    // UNDEFINED has no wire string, so callers get null.
    FrequencyOption.UNDEFINED -> null
}
