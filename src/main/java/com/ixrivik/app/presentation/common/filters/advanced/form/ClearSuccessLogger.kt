/*
 * Debug-logs a successful clear; clearFilters passes it as the success callback.
 */
package com.ixrivik.app.presentation.common.filters.advanced.form

import android.util.Log

import io.reactivex.functions.Action

internal object ClearSuccessLogger : Action {
    override fun run() {
        Log.d("AdvancedFiltersVM", "Clear Advanced filters settings correctly")
    }
}
