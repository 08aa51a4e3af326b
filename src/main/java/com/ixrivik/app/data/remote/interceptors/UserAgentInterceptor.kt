/*
 * Sets a User-Agent header built from app and device details on each request before it proceeds.
 */
package com.ixrivik.app.data.remote.interceptors

import com.ixrivik.app.device.AppInfo
import com.ixrivik.app.device.DeviceInfo
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(
    private val appInfo: AppInfo,
    private val deviceInfo: DeviceInfo
) : ClientInfoInterceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // For example, appName Demo, version 1.2.0, package com.example.demo, code 45 and OS 14
        // give "Demo/1.2.0 (com.example.demo; build:45; Android 14)".
        val userAgent = with (appInfo) {
            "${appName}/${currentVersion} (${packageName}; build:${versionCode}; Android ${
                deviceInfo.osVersion
            })"
        }

        // Modify the request to add the User-Agent descriptor
        val modifiedRequest = chain.request().newBuilder()
            .header("User-Agent", userAgent)
            .build()

        // Proceed with the modified request
        return chain.proceed(modifiedRequest)
    }
}
