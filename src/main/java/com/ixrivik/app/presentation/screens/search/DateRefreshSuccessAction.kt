package com.ixrivik.app.presentation.screens.search

import android.util.Log

/**
 * Only writes a debug log; runs whether or not anything was saved.
 */
object DateRefreshSuccessAction : g.a.h0.a {
  override fun run() {
    Log.d("SearchViewModel", "Date refreshed successfully")
  }
}
