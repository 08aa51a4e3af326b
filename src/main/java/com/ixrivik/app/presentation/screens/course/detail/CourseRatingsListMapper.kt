/*
 * Builds a new list of a PCourse's ratings, with all per-tag ratings first and the overall rating
 * after them; null parts are skipped, so a course with neither yields an empty list.
 */
package com.ixrivik.app.presentation.screens.course.detail

import androidx.arch.core.util.Function
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PRating

class CourseRatingsListMapper : Function<PCourse, List<PRating>> {
  override fun apply(course: PCourse): List<PRating> {
    val list = ArrayList<PRating>()
    val ratingByTags = course.ratingByTags
    if (ratingByTags != null) {
      list.addAll(ratingByTags)
    }
    // For example, two tag ratings plus an overall rating give three items, with the overall
    // rating at index 2.
    val rating = course.rating
    if (rating != null) {
      list.add(rating)
    }
    return list
  }
}
