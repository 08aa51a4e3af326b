package com.ixrivik.app.presentation.screens.search

import android.util.Log
import g.a.h0.f_2

/**
 * Only logs the failure, including the missing-location exception thrown upstream.
 */
object CurrentLocationErrorLogger : f_2<Throwable> {
  override fun e(error: Throwable) {
    Log.e(SearchViewModel::class.simpleName, "Error trying to fetch current location", error)
  }
}
