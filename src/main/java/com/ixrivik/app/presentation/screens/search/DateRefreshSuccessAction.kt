/*
 * Rx completion action that logs a debug line once a filter-date refresh finishes.
 */
package com.ixrivik.app.presentation.screens.search

import android.util.Log
import io.reactivex.functions.Action

object DateRefreshSuccessAction : Action {
  override fun run() {
    Log.d("SearchViewModel", "Date refreshed successfully")
  }
}
