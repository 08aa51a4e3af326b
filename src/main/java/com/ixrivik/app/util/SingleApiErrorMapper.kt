/*
 * Rx error handler: an HTTP failure becomes an ApiException with its status code and the parsed
 * error body, and any other throwable passes through unchanged.
 */
package com.ixrivik.app.util

import com.ixrivik.app.data.remote.APIError
import com.ixrivik.app.data.remote.ApiException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import retrofit2.HttpException

internal class SingleApiErrorMapper<T> : Function<Throwable, SingleSource<out T>> {

    override fun apply(t: Throwable): SingleSource<out T> {
        return when (t) {
            is HttpException -> {
                // APIError("Unknown") is used when there is no response or parsing gives null.
                val apiError = t.response()?.parseApiError()
                Single.error(
                    ApiException(
                        t.code(),
                        apiError ?: APIError("Unknown")
                    )
                )
            }
            else -> Single.error(t)
        }
    }

    companion object {
        val instance = SingleApiErrorMapper<Nothing>()
    }
}
