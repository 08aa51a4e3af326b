/*
 * One forecast day for display: day label, high and low temperatures, and a drawable icon.
 */
package com.ixrivik.app.presentation.common.model

import androidx.annotation.DrawableRes

data class PForecastDaily(
    var day: String?,
    var tempHigh: Int?,
    var tempLow: Int?,
    @DrawableRes var icon: Int
)
