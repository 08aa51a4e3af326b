/*
 * Rx error consumer that logs failures of the advanced-filter observation stream at error level.
 */
package com.ixrivik.app.presentation.screens.search

import android.util.Log
import io.reactivex.functions.Consumer

object FiltersErrorLogger : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    Log.e("SearchViewModel", "Error observing current filters", error)
  }
}
