/*
 * Reduces an alerts response to a count: the number of entries in its alerts list.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.responses.AlertsResponse
import io.reactivex.functions.Function

internal object AlertCountMapper : Function<AlertsResponse, Int> {

    override fun apply(it: AlertsResponse): Int {
        return it.alerts.size
    }
}
