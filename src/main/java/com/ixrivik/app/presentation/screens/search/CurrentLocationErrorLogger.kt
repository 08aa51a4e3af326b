/*
 * Rx error consumer that logs failed current-location lookups at error level, tagged with the
 * search view model's class name.
 */
package com.ixrivik.app.presentation.screens.search

import android.util.Log
import io.reactivex.functions.Consumer

object CurrentLocationErrorLogger : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    Log.e(SearchViewModel::class.simpleName, "Error trying to fetch current location", error)
  }
}
