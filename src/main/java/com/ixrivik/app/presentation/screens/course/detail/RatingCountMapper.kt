/*
 * Maps a PCourse to its overall rating count, giving 0 when the course has no rating.
 */
package com.ixrivik.app.presentation.screens.course.detail

import androidx.arch.core.util.Function
import com.ixrivik.app.presentation.common.model.PCourse

class RatingCountMapper : Function<PCourse, Int> {
  override fun apply(course: PCourse): Int = course.rating?.count ?: 0
}
