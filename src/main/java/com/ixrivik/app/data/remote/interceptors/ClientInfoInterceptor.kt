/*
 * Marker interface for interceptors, such as UserAgentInterceptor, that add client details.
 */
package com.ixrivik.app.data.remote.interceptors

import okhttp3.Interceptor

interface ClientInfoInterceptor: Interceptor {
}
