/*
 * Rx error consumer that logs failures of the deep-link stream at error level.
 */
package com.ixrivik.app.presentation.screens.search

import android.util.Log
import io.reactivex.functions.Consumer

object DeepLinkErrorLogger : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    Log.e("SearchViewModel", "Error trying to observe deep link data", error)
  }
}
