/*
 * Converts a domain Handicap into a LocalHandicap, keeping label and value.
 */
package com.ixrivik.app.device.local

import com.ixrivik.app.domain.model.Handicap

internal fun Handicap.toLocal() = LocalHandicap(label, value)
