/*
 * Rx error consumer that logs failures of the combined VIP membership and banner stream.
 */
package com.ixrivik.app.presentation.screens.search

import android.util.Log
import io.reactivex.functions.Consumer

object VipMembershipErrorLogger : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    Log.e("SearchViewModel", "Error observing vip membership", error)
  }
}
