/*
 * Maps a PCourse to its web URL, returning null when the course has none.
 */
package com.ixrivik.app.presentation.screens.course.detail

import androidx.arch.core.util.Function
import com.ixrivik.app.presentation.common.model.PCourse

class CourseWebUrlMapper : Function<PCourse, String?> {
  override fun apply(course: PCourse): String? = course.webUrl
}
