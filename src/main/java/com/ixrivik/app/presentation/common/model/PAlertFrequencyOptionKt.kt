/*
 * Turns an alert frequency option into its localized label. The when has no else branch, so any
 * new enum constant needs a string resource here before the code compiles.
 */
package com.ixrivik.app.presentation.common.model

import android.content.Context
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.AlertFrequencyOption

fun AlertFrequencyOption.toPresentation(context: Context): String {
    return context.getString(
        when (this) {
            AlertFrequencyOption.INSTANT -> R.string.alert_frequency_instant
            AlertFrequencyOption.DAILY -> R.string.alert_frequency_daily
            AlertFrequencyOption.HOURLY -> R.string.alert_frequency_hourly
        }
    )
}
