/*
 * Maps a PCourse to the images to display, returning the course's own photo list unchanged or a
 * one-item placeholder list.
 */
package com.ixrivik.app.presentation.screens.course.detail

import androidx.arch.core.util.Function
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PRemoteMedia

class CoursePhotosMapper : Function<PCourse, List<PRemoteMedia.Image>> {
  override fun apply(course: PCourse): List<PRemoteMedia.Image> {
    val photos = course.photos
    // Courses without photos show a single placeholder image
    return if (photos == null || photos.isEmpty()) {
      // Null and empty photo lists both give exactly one element, so callers never receive an
      // empty list.
      listOf(PRemoteMedia.Image("", R.drawable.course_details_image_placeholder))
    } else {
      photos
    }
  }
}
