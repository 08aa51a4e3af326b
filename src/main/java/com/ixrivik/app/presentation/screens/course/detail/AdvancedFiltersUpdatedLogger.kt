/*
 * Logs at debug level that advanced-filter settings were updated; as an Rx Action it runs when the
 * update completes.
 */
package com.ixrivik.app.presentation.screens.course.detail

import android.util.Log
import io.reactivex.functions.Action

internal object AdvancedFiltersUpdatedLogger : Action {
  override fun run() {
    Log.d("CourseDetailViewModel", "Advanced filters settings updated correctly")
  }
}
