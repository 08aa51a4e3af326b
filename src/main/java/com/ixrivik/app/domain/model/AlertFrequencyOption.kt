/*
 * Lists three alert cadences; the empty companion object lets extensions hang off the enum type.
 */
package com.ixrivik.app.domain.model

enum class AlertFrequencyOption {
    DAILY,
    HOURLY,
    INSTANT;

    companion object
}
