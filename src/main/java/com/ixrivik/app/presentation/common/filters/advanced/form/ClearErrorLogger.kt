/*
 * Error-logs, with the throwable, a failed clear started by AdvancedFiltersViewModel.clearFilters.
 */
package com.ixrivik.app.presentation.common.filters.advanced.form

import android.util.Log

import io.reactivex.functions.Consumer

internal object ClearErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Log.e("AdvancedFiltersVM", "Error trying to clear advanced filter settings", e)
    }
}
