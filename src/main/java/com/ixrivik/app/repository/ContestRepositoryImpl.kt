/*
 * Fetches a contest by reading the installation id, then passing it and the screen density to the
 * API. The mapped contest is wrapped in a Resource, and its value is null when the response has no
 * contest.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.util2.Resource
import com.ixrivik.app.device.DeviceInfo
import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.domain.model.Contest
import io.reactivex.Single

internal class ContestRepositoryImpl(
        private val api: ApiService,
        private val deviceInfo: DeviceInfo
) : ContestRepository {

    override fun getContest(): Single<Resource<Contest>> {
        return deviceInfo.installationId.flatMap { deviceId ->
            api.fetchContest(
                    deviceId = deviceId,
                    screenDensity = deviceInfo.screenDensity
            )
        }.map { Resource(value = it.contest?.toDomain()) }
    }
}
