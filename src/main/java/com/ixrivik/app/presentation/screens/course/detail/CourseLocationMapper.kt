/*
 * Maps a PCourse to its GPS location, falling back to PGpsLocation(0.0, 0.0) when the location is
 * null, so the result is non-null.
 */
package com.ixrivik.app.presentation.screens.course.detail

import androidx.arch.core.util.Function
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PGpsLocation

class CourseLocationMapper : Function<PCourse, PGpsLocation> {
  override fun apply(course: PCourse): PGpsLocation = course.location ?: PGpsLocation(0.0, 0.0)
}
