/*
 * Logs a failed advanced-filter settings update at error level, with the throwable's stack trace,
 * under the CourseDetailViewModel tag.
 */
package com.ixrivik.app.presentation.screens.course.detail

import android.util.Log
import io.reactivex.functions.Consumer

internal object AdvancedFiltersErrorLogger : Consumer<Throwable> {
  override fun accept(e: Throwable) {
    Log.e("CourseDetailViewModel", "Error trying to update advanced filter settings", e)
  }
}
