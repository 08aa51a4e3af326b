package com.ixrivik.app.presentation.screens.course.detail

import androidx.arch.core.util.Function
import com.ixrivik.app.presentation.common.model.PCourse

class CourseRatingsListMapper<I, O> : Function<PCourse, List<Any>> {
  override fun apply(course: PCourse): List<Any> {
    val list = ArrayList<Any>()
    val ratingByTags = course.ratingByTags
    if (ratingByTags != null) {
      list.addAll(ratingByTags)
    }
    val rating = course.rating
    if (rating != null) {
      list.add(rating)
    }
    return list
  }
}
