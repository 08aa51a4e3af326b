package com.ixrivik.app.presentation.screens.search

import android.util.Log
import g.a.h0.f_2

/**
 * Only logs; the stored date stays as it was before.
 */
object DateRefreshErrorLogger : f_2<Throwable> {
  override fun e(error: Throwable) {
    Log.e("SearchViewModel", "Error refreshing date", error)
  }
}
