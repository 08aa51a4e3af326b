/*
 * Turns a frequency option into its localized label, with null for UNDEFINED.
 */
@file:JvmName("PFrequencyOptionKt")

package com.ixrivik.app.presentation.common.model

import android.content.Context
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.FrequencyOption

fun FrequencyOption.toPresentation(context: Context): String? {
    // The id is nullable so UNDEFINED can map to no resource, and the when has no else branch.
    val resId: Int? = when (this) {
        FrequencyOption.FEW_TIMES_A_WEEK -> R.string.frequency_few_times_a_week
        FrequencyOption.ONCE_A_WEEK -> R.string.frequency_once_a_week
        FrequencyOption.ONCE_A_MONTH -> R.string.frequency_once_a_month
        FrequencyOption.ONCE_EVERY_THREE_MONTHS -> R.string.frequency_once_every_three_months
        FrequencyOption.TWICE_A_YEAR -> R.string.frequency_twice_a_year
        FrequencyOption.ONCE_A_YEAR -> R.string.frequency_once_a_year
        FrequencyOption.UNDEFINED -> null
    }

    // getString is called only when a resource id exists.
    return resId?.let(context::getString)
}
