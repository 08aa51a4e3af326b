/*
 * Lists the two day groups an alert can target.
 */
package com.ixrivik.app.domain.model

enum class AlertDayOption {
    WEEKDAY,
    WEEKEND
}
