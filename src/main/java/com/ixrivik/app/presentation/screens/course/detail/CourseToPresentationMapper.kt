/*
 * Wraps the toPresentation extension in an RxJava Function, so a stream of domain Course values
 * can be mapped to PCourse.
 */
package com.ixrivik.app.presentation.screens.course.detail

import com.ixrivik.app.domain.model.Course
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.toPresentation
import io.reactivex.functions.Function

internal object CourseToPresentationMapper : Function<Course, PCourse> {
  override fun apply(course: Course): PCourse = course.toPresentation()
}
