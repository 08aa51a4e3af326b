/*
 * Sends create, update, list and delete requests for alerts to the API service, passing each
 * result through parseApiError before any mapping. Creation yields the new alert's id, and listing
 * yields only price alerts.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.data.remote.model.toAlertBody
import com.ixrivik.app.domain.model.Alert
import com.ixrivik.app.util.parseApiError
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Implementation of the [AlertsRepository] that stores the user's alerts remotely.
 */
class AlertRepositoryImpl(
    private val api: ApiService
) : AlertsRepository {
    /**
     * The facility id goes only into the body of a new alert; updates build the body from the
     * alert alone.
     */
    override fun insertAlert(alert: Alert, facilityId: Int): Single<Int> {
        return api.addAlert(alert.toAlertBody(facilityId))
            .parseApiError()
            .map(AlertIdMapper)
    }

    override fun updateAlert(alert: Alert): Completable {
        return api.updateAlert(alert.id, alert.toAlertBody()).parseApiError()
    }

    override fun fetchAlerts(): Single<List<Alert>> {
        return api.fetchAlerts().parseApiError().map(AlertListMapper)
    }

    override fun removeAlert(alertId: Int): Completable {
        return api.removeAlert(alertId).parseApiError()
    }
}
