/*
 * Converts Completable errors. A retrofit HttpException becomes an ApiException carrying its HTTP
 * status code and the parsed error body, and falls back to APIError("Unknown") when the response
 * or the parsed error is null. Any other throwable is passed on unchanged.
 */
package com.ixrivik.app.util

import com.ixrivik.app.data.remote.APIError
import com.ixrivik.app.data.remote.ApiException
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import retrofit2.HttpException

internal object ApiErrorMapper : Function<Throwable, CompletableSource> {
    override fun apply(throwable: Throwable): CompletableSource {
        if (throwable is HttpException) {
            val error = throwable.response()?.parseApiError()
            val apiException = ApiException(throwable.code(), error ?: APIError("Unknown"))
            return Completable.error(apiException)
        }
        return Completable.error(throwable)
    }
}
