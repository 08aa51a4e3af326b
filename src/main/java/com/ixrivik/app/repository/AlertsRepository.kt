/*
 * Declares RxJava operations to insert an alert for a course, which yields an Int, and to update,
 * list and remove alerts.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.Alert
import io.reactivex.Completable
import io.reactivex.Single

interface AlertsRepository {
    fun insertAlert(
        alert: Alert,
        courseId: Int
    ): Single<Int>

    fun updateAlert(alert: Alert): Completable

    fun fetchAlerts(): Single<List<Alert>>

    fun removeAlert(alertId: Int): Completable
}
