package com.ixrivik.app.presentation.screens.search

import android.util.Log
import g.a.h0.f_2

/**
 * Only logs the contest fetch failure; nothing is shown to the user.
 */
object SweepstakesErrorLogger : f_2<Throwable> {
  override fun e(it: Throwable) {
    Log.e(SearchViewModel::class.simpleName, "Error trying to fetch sweepstakes", it)
  }
}
