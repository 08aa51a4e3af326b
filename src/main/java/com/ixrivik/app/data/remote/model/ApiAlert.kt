package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.requests.AlertBody
import com.ixrivik.app.domain.model.Alert
import com.ixrivik.app.domain.model.AlertDayOption
import com.ixrivik.app.domain.model.AlertFrequencyOption
import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption

data class ApiAlert(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: String,
    @SerializedName("frequency") val frequency: AlertFrequencyOption,
    @SerializedName("course") val course: ApiCourse?,
    @SerializedName("on_sunday") val onSunday: Boolean?,
    @SerializedName("on_monday") val onMonday: Boolean?,
    @SerializedName("on_tuesday") val onTuesday: Boolean?,
    @SerializedName("on_wednesday") val onWednesday: Boolean?,
    @SerializedName("on_thursday") val onThursday: Boolean?,
    @SerializedName("on_friday") val onFriday: Boolean?,
    @SerializedName("on_saturday") val onSaturday: Boolean?,
    @SerializedName("for_1") val for1: Boolean?,
    @SerializedName("for_2") val for2: Boolean?,
    @SerializedName("for_3") val for3: Boolean?,
    @SerializedName("for_4") val for4: Boolean?,
    @SerializedName("for_5") val for5: Boolean?,
    @SerializedName("for_6") val for6: Boolean?,
    @SerializedName("data") val data: ApiAlertData?
) {
    /**
     * A missing course gives a 0.0, 0.0 location, and missing data gives a 0 to 200 price range.
     * Sunset exclusion is on only when hoursBeforeSunset is exactly 2, matching the 2 or 0 that
     * toAlertBody writes back.
     */
    fun toDomain(): Alert {
        return Alert(
            id = id,
            course = course?.toDomain(),
            frequencyOption = frequency,
            dayOptions = dayOptions(),
            playerOption = playerOption(),
            location = GpsLocation(
                latitude = course?.latitude ?: 0.0,
                longitude = course?.longitude ?: 0.0
            ),
            holeOption = holeOption(),
            minPrice = data?.minPrice ?: 0,
            maxPrice = data?.maxPrice?.toInt() ?: 200,
            excludeTimes2HoursBeforeSunset = data?.hoursBeforeSunset == 2,
        )
    }

    /**
     * Null counts as unselected, so a list holding only WEEKDAY comes from onTuesday alone being
     * true, and an empty list comes from no true day flag.
     */
    private fun dayOptions(): List<AlertDayOption> {
        val options = mutableListOf<AlertDayOption>()

        val isWeekdaySelected = onMonday == true ||
                onTuesday == true ||
                onWednesday == true ||
                onThursday == true ||
                onFriday == true

        val isWeekendSelected = onSaturday == true || onSunday == true

        if (isWeekdaySelected) options.add(AlertDayOption.WEEKDAY)
        if (isWeekendSelected) options.add(AlertDayOption.WEEKEND)

        return options.toList()
    }

    private fun holeOption(): HoleOption {
        // Both flags true, or neither (including null data), map to ANY. data.is9Holes needs no
        // null check because the first operand has already proved data non-null.
        if (data?.is18Holes == true && data.is9Holes) return HoleOption.ANY
        if (data?.is9Holes == true) return HoleOption.NINE
        if (data?.is18Holes == true) return HoleOption.EIGHTEEN
        return HoleOption.ANY
    }

    private fun playerOption(): PlayerOption {
        // All six flags true means ANY. Otherwise the lowest true count wins, so for2 and for4
        // both true give TWO, and no true flag also falls back to ANY.
        if (for1 == true && for2 == true && for3 == true && for4 == true && for5 == true && for6 == true) return PlayerOption.ANY
        if (for1 == true) return PlayerOption.ONE
        if (for2 == true) return PlayerOption.TWO
        if (for3 == true) return PlayerOption.THREE
        if (for4 == true) return PlayerOption.FOUR
        if (for5 == true) return PlayerOption.FIVE
        if (for6 == true) return PlayerOption.SIX
        return PlayerOption.ANY
    }

    companion object {
        const val TEE_TIME_ALERT_TYPE = "TeeTimePriceAlert"
    }
}

/**
 * courseId is used only when the alert has no course and defaults to -1. The type string matches
 * TEE_TIME_ALERT_TYPE.
 */
fun Alert.toAlertBody(courseId: Int = -1): AlertBody {
    // When dayOptions has as many entries as AlertDayOption has values, both weekday and weekend
    // are set whatever entries appear.
    val fullWeek = dayOptions.size == AlertDayOption.values().size
    val weekday = fullWeek || dayOptions.contains(AlertDayOption.WEEKDAY)
    val weekend = fullWeek || dayOptions.contains(AlertDayOption.WEEKEND)

    val anyPlayers = playerOption == PlayerOption.ANY
    val anyHoles = holeOption == HoleOption.ANY

    val frequency = frequencyOption.toRemote()

    // Arguments are positional, so their order must follow AlertBody's constructor. ANY sets every
    // player or hole flag, and otherwise only the chosen flag is true; for example, THREE sets
    // only the third player flag.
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
