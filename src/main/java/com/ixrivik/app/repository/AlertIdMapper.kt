/*
 * Maps an alert response to the id of the alert it contains.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.responses.AlertResponse
import io.reactivex.functions.Function

object AlertIdMapper : Function<AlertResponse, Int> {
    override fun apply(response: AlertResponse): Int {
        return response.alert.id
    }
}
