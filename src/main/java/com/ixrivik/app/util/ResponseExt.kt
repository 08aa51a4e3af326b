/*
 * Parses a Retrofit error body as JSON into an APIError with a lenient Gson; a missing body or a
 * parse failure yields a generic APIError.
 */
package com.ixrivik.app.util

import android.util.Log
import com.google.gson.GsonBuilder
import com.ixrivik.app.data.remote.APIError
import retrofit2.Response

fun <T> Response<T>.parseApiError(): APIError {
    return errorBody()?.let { body ->
        GsonBuilder().setLenient()
            .create()
            .run {
                try {
                    // string() consumes the body, so it can be read only once.
                    fromJson(body.string(), APIError::class.java)
                } catch (e: Exception) {
                    Log.e("ResponseExt", "Error parsing the body", e)
                    APIError("Unable to process request.")
                }

            }

    } ?: APIError("Unable to process request.")

}
