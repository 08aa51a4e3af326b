package com.ixrivik.app.data.remote.model

import com.ixrivik.app.data.remote.requests.AlertBody
import com.ixrivik.app.domain.model.Alert
import com.ixrivik.app.domain.model.AlertDayOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption

fun Alert.toAlertBody(courseId: Int = -1): AlertBody {
    // Selecting every day option counts as both weekday and weekend even if those two are not
    // listed.
    val fullWeek = dayOptions.size == AlertDayOption.values().size
    val weekday = fullWeek || dayOptions.contains(AlertDayOption.WEEKDAY)
    val weekend = fullWeek || dayOptions.contains(AlertDayOption.WEEKEND)

    val anyPlayers = playerOption == PlayerOption.ANY
    val anyHoles = holeOption == HoleOption.ANY

    val frequency = frequencyOption.toRemote()

    // Argument order is positional: weekend flags wrap the five weekday flags, and ANY sets every
    // player or hole flag true.
    return AlertBody(
        "TeeTimePriceAlert",
        frequency,
        this.course?.id ?: courseId,
        // day flags: weekend, five weekdays, weekend
        weekend,
        weekday,
        weekday,
        weekday,
        weekday,
        weekday,
        weekend,
        anyPlayers || playerOption == PlayerOption.ONE,
        anyPlayers || playerOption == PlayerOption.TWO,
        anyPlayers || playerOption == PlayerOption.THREE,
        anyPlayers || playerOption == PlayerOption.FOUR,
        anyPlayers || playerOption == PlayerOption.FIVE,
        anyPlayers || playerOption == PlayerOption.SIX,
        anyHoles || holeOption == HoleOption.NINE,
        anyHoles || holeOption == HoleOption.EIGHTEEN,
        minPrice,
        maxPrice,
        if (excludeTimes2HoursBeforeSunset) 2 else 0
    )
}
