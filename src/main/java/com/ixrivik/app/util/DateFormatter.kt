/*
 * Calendar-based date arithmetic and fixed-pattern formatting. daysFrom truncates both dates to
 * local midnight, and daysFromToday, isToday and isTomorrow are built on it. The other checks read
 * fields from a Calendar in the default time zone. Each formatter builds a new SimpleDateFormat
 * per call with Locale.US, so digits and AM/PM markers do not follow the device language.
 */
package com.ixrivik.app.util

import android.content.Context
import com.ixrivik.app.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Counts whole calendar days from date to this receiver. Both are set to midnight first, so the
 * time of day is ignored. For example, this at 15:00 two days after date at 09:00 gives 2, and the
 * result is negative when this is the earlier date.
 */
fun Date.daysFrom(date: Date): Int {
    val calendar: Calendar = Calendar.getInstance()
    calendar.time = date
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    val startTime = calendar.timeInMillis

    calendar.time = this
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return Math.round((calendar.timeInMillis - startTime).toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()
}

fun Date.daysFromToday(): Int {
    return this.daysFrom(Calendar.getInstance().time)
}

fun Date.isToday(): Boolean = this.daysFromToday() == 0

fun Date.isTomorrow(): Boolean = this.daysFromToday() == 1

/**
 * Adds one calendar day through Calendar and keeps the time of day.
 */
fun Date.nextDay(): Date {
    val calendar: Calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(Calendar.DAY_OF_MONTH, 1)
    val nextDay = calendar.time
    return nextDay
}

fun Date.isPastTwilight(): Boolean {
    val calendar: Calendar = Calendar.getInstance()
    calendar.time = this
    // True from 18:00 onward in the default time zone, up to midnight.
    return calendar.get(Calendar.HOUR_OF_DAY) >= 18
}

/**
 * True for any moment before today's midnight, so every earlier day counts, not only yesterday.
 */
fun Date.isPreviousDay(): Boolean {
    val currentTime = Calendar
        .getInstance()
        .apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        .time

    val otherCalendar = Calendar
        .getInstance()
        .apply {
            time = this@isPreviousDay
        }
    return otherCalendar.time < currentTime
}

fun Date.toRemoteTime(): String {
    // A 12-hour hour with its AM/PM marker: 14:05 formats as 02:05PM.
    val dateFormat: DateFormat = SimpleDateFormat("hh:mma", Locale.US)
    return dateFormat.format(this)
}

fun Date.toRemoteIso8601(): String {
    // Z writes the zone offset without a colon, for example +0000 for UTC.
    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
    return dateFormat.format(this)
}

fun Date.toRemote(): String {
    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    return dateFormat.format(this)
}

fun Date.toTeeOffTime(context: Context): String {
    val dateFormat: DateFormat = SimpleDateFormat(context.getString(R.string.time_12_hours_format), Locale.US)
    return dateFormat.format(this)
}

fun Date.toMonthDay(context: Context, fullFormat: Boolean = false): String {
    val dateFormat: DateFormat = SimpleDateFormat(
        context.getString(
            if (fullFormat) {
                R.string.date_month_and_day_full_format
            } else {
                R.string.date_month_and_day_format
            }
        ),
        Locale.US
    )
    return dateFormat.format(this)
}

fun Date.toMonthDayYear(context: Context): String {
    val dateFormat: DateFormat = SimpleDateFormat(
        context.getString(R.string.date_month_day_and_year_format),
        Locale.US
    )
    return dateFormat.format(this)
}
