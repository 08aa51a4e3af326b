/*
 * Maps a PCourse to its tee overview, which may be null, with no default substituted.
 */
package com.ixrivik.app.presentation.screens.course.detail

import androidx.arch.core.util.Function
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PTeeOverview

class TeeOverviewMapper : Function<PCourse, PTeeOverview?> {
  override fun apply(course: PCourse): PTeeOverview? = course.teeOverview
}
