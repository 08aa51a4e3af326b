/*
 * Builds the parcelable PAlert from a domain Alert and copies every setting. The display name
 * comes from alertName, and course and location are converted only when they are not null.
 */
package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.Alert

fun Alert.toPresentation(): PAlert {
    return PAlert(
        id = id,
        name = alertName,
        course = course?.toPresentation(),
        location = location?.toPresentation(),
        frequencyOption = frequencyOption,
        dayOptions = dayOptions,
        holeOption = holeOption,
        playerOption = playerOption,
        minPrice = minPrice,
        maxPrice = maxPrice,
        excludeTimes2HoursBeforeSunset = excludeTimes2HoursBeforeSunset
    )
}
