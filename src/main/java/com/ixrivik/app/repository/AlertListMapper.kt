/*
 * Turns an alerts response into domain alerts, keeping only entries whose type is exactly
 * "TeeTimePriceAlert" and dropping every other type, in response order.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.model.ApiAlert
import com.ixrivik.app.data.remote.responses.AlertsResponse
import com.ixrivik.app.domain.model.Alert
import io.reactivex.functions.Function

object AlertListMapper : Function<AlertsResponse, List<Alert>> {
    override fun apply(response: AlertsResponse): List<Alert> {
        return response.alerts.filter { it.type == "TeeTimePriceAlert" }.map(ApiAlert::toDomain)
    }
}
