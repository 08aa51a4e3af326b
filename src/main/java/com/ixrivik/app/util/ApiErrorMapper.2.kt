package com.ixrivik.app.util

import com.ixrivik.app.data.remote.APIError
import com.ixrivik.app.data.remote.ApiException
import g.a.a0
import g.a.e0
import g.a.h0.n
import retrofit2.HttpException

internal class ApiErrorMapper<T> : n<Throwable, e0<out T>> {

    /**
     * HTTP failures become ApiException carrying the status code; all other errors pass through
     * unchanged.
     */
    override fun apply(t: Throwable): e0<out T> {
        return when (t) {
            is HttpException -> {
                // Null only when there is no response, which falls back to "Unknown".
                val apiError = t.response()?.parseApiError()
                a0.j(
                    ApiException(
                        t.code(),
                        apiError ?: APIError("Unknown")
                    )
                )
            }
            else -> a0.j(t)
        }
    }

    companion object {
        /**
         * One shared instance typed Nothing serves every T, since the mapper holds no state.
         */
        val instance = ApiErrorMapper<Nothing>()
    }
}
