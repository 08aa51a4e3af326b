package com.ixrivik.app.presentation.screens.search

import android.util.Log
import g.a.h0.f_2

/**
 * Only logs; on failure the search location is not cleared.
 */
object SignOutErrorLogger : f_2<Throwable> {
  override fun e(error: Throwable) {
    Log.e("SearchViewModel", "Error trying to observe sign out events", error)
  }
}
