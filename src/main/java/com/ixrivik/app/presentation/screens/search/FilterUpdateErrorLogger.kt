package com.ixrivik.app.presentation.screens.search

import android.util.Log
import g.a.h0.f_2

/**
 * Only logs a failed save; the held filters are not rolled back.
 */
object FilterUpdateErrorLogger : f_2<Throwable> {
  override fun e(error: Throwable) {
    Log.e("SearchViewModel", "Error trying to update advanced filter settings", error)
  }
}
