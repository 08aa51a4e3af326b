/*
 * Debug-logs a successful save; saveFilters passes it as the success callback.
 */
package com.ixrivik.app.presentation.common.filters.advanced.form

import android.util.Log

import io.reactivex.functions.Action

internal object UpdateSuccessLogger : Action {
    override fun run() {
        Log.d("AdvancedFiltersVM", "Advanced filters settings updated correctly")
    }
}
