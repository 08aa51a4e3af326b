package com.ixrivik.app.presentation.screens.search

import android.util.Log

/**
 * Only writes a debug log; no state changes after a save.
 */
object FilterUpdateSuccessAction : g.a.h0.a {
  override fun run() {
    Log.d("SearchViewModel", "Advanced filters settings updated correctly")
  }
}
