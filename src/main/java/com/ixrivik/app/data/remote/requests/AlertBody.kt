/*
 * Gson request body describing an alert: its type, frequency, an optional course, the weekdays it
 * applies to and filter criteria; SerializedName ties each property to a fixed snake_case key, so
 * renaming a property keeps the JSON the same.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName

/**
 * Only courseId and maxPrice may be null; each day, for and hole flag is a separate Boolean set by
 * the caller, and hoursBeforeSunset goes out as at_least_n_hours_before_sunset.
 */
data class AlertBody(
        @SerializedName("type")
        val type: String,
        @SerializedName("frequency")
        val frequency: Int,
        @SerializedName("course_id")
        val courseId: Int?,
        @SerializedName("on_sunday")
        val onSunday: Boolean,
        @SerializedName("on_monday")
        val onMonday: Boolean,
        @SerializedName("on_tuesday")
        val onTuesday: Boolean,
        @SerializedName("on_wednesday")
        val onWednesday: Boolean,
        @SerializedName("on_thursday")
        val onThursday: Boolean,
        @SerializedName("on_friday")
        val onFriday: Boolean,
        @SerializedName("on_saturday")
        val onSaturday: Boolean,

        @SerializedName("for_1")
        val for1: Boolean,
        @SerializedName("for_2")
        val for2: Boolean,
        @SerializedName("for_3")
        val for3: Boolean,
        @SerializedName("for_4")
        val for4: Boolean,
        @SerializedName("for_5")
        val for5: Boolean,
        @SerializedName("for_6")
        val for6: Boolean,

        @SerializedName("holes_9")
        val is9Holes: Boolean,
        @SerializedName("holes_18")
        val is18Holes: Boolean,

        @SerializedName("min_price")
        val minPrice: Int,
        @SerializedName("max_price")
        val maxPrice: Int?,

        @SerializedName("at_least_n_hours_before_sunset")
        val hoursBeforeSunset: Int
)
