package com.ixrivik.app.presentation.screens.search

import android.util.Log
import g.a.h0.f_2

/**
 * Only logs the filter stream error; nothing is shown to the user.
 */
object FiltersErrorLogger : f_2<Throwable> {
  override fun e(error: Throwable) {
    Log.e("SearchViewModel", "Error observing current filters", error)
  }
}
