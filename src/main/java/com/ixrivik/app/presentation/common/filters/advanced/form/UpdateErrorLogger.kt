/*
 * Error-logs, with the throwable, a failed save started by AdvancedFiltersViewModel.saveFilters.
 */
package com.ixrivik.app.presentation.common.filters.advanced.form

import android.util.Log

import io.reactivex.functions.Consumer

internal object UpdateErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Log.e("AdvancedFiltersVM", "Error trying to update advanced filter settings", e)
    }
}
