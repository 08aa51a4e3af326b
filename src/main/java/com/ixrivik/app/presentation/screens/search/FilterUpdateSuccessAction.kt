/*
 * Rx completion action that logs a debug line after advanced filters are saved.
 */
package com.ixrivik.app.presentation.screens.search

import android.util.Log
import io.reactivex.functions.Action

object FilterUpdateSuccessAction : Action {
  override fun run() {
    Log.d("SearchViewModel", "Advanced filters settings updated correctly")
  }
}
