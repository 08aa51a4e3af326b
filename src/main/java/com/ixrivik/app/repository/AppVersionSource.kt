/*
 * Declares one asynchronous query for the app's version status.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.AppVersionStatus
import io.reactivex.Single

interface AppVersionSource {
    fun fetchVersionStatus(): Single<AppVersionStatus>
}
