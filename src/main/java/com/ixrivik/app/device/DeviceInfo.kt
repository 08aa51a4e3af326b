/*
 * Exposes the installation id asynchronously, plus OS version, device model and density bucket.
 */
package com.ixrivik.app.device

import io.reactivex.Single

interface DeviceInfo {
    val installationId: Single<String>
    val osVersion: String
    val deviceModel: String
    val screenDensity: String?
}
