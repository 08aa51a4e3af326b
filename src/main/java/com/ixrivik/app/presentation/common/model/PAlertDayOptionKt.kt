/*
 * Turns each alert day option into its localized label by choosing a string resource and resolving
 * it with the given Context.
 */
package com.ixrivik.app.presentation.common.model

import android.content.Context
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.AlertDayOption

fun AlertDayOption.toPresentation(context: Context): String {
    return context.getString(
        when (this) {
            AlertDayOption.WEEKDAY -> R.string.alert_day_weekday
            AlertDayOption.WEEKEND -> R.string.alert_day_weekend
        }
    )
}
