/*
 * Rx error consumer that logs failures of the sign-out event stream at error level.
 */
package com.ixrivik.app.presentation.screens.search

import android.util.Log
import io.reactivex.functions.Consumer

object SignOutErrorLogger : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    Log.e("SearchViewModel", "Error trying to observe sign out events", error)
  }
}
