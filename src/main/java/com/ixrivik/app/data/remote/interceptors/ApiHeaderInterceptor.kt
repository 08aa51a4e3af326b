package com.ixrivik.app.data.remote.interceptors

import okhttp3.Interceptor

/**
 * Interceptor that adds or modifies the request headers.
 */
interface ApiHeaderInterceptor : Interceptor {
}
