package com.ixrivik.app.presentation.screens.search

import android.util.Log
import g.a.h0.f_2

/**
 * Only logs the deep link error; the search location stays unchanged.
 */
object DeepLinkErrorLogger : f_2<Throwable> {
  override fun e(error: Throwable) {
    Log.e("SearchViewModel", "Error trying to observe deep link data", error)
  }
}
