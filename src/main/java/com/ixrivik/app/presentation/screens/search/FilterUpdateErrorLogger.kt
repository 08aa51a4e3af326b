/*
 * Rx error consumer that logs failed saves of advanced filter settings at error level.
 */
package com.ixrivik.app.presentation.screens.search

import android.util.Log
import io.reactivex.functions.Consumer

object FilterUpdateErrorLogger : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    Log.e("SearchViewModel", "Error trying to update advanced filter settings", error)
  }
}
