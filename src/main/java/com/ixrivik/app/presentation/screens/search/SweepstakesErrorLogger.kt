/*
 * Rx error consumer that logs failed contest fetches at error level, tagged with the search view
 * model's class name.
 */
package com.ixrivik.app.presentation.screens.search

import android.util.Log
import io.reactivex.functions.Consumer

object SweepstakesErrorLogger : Consumer<Throwable> {
  override fun accept(it: Throwable) {
    Log.e(SearchViewModel::class.simpleName, "Error trying to fetch sweepstakes", it)
  }
}
