/*
 * Maps a PCourse to true when it has an alert id, and to false when alertId is null.
 */
package com.ixrivik.app.presentation.screens.course.detail

import androidx.arch.core.util.Function
import com.ixrivik.app.presentation.common.model.PCourse

class HasAlertMapper : Function<PCourse, Boolean> {
  override fun apply(course: PCourse): Boolean = course.alertId != null
}
