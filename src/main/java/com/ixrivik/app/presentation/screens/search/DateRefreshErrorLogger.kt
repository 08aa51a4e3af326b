/*
 * Rx error consumer that logs failed filter-date refreshes at error level under the
 * SearchViewModel tag.
 */
package com.ixrivik.app.presentation.screens.search

import android.util.Log
import io.reactivex.functions.Consumer

object DateRefreshErrorLogger : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    Log.e("SearchViewModel", "Error refreshing date", error)
  }
}
