/*
 * Stamps each outgoing request with the app's API key from string resources and the stored user
 * token, then passes it down the chain.
 */
package com.ixrivik.app.data.remote.interceptors

import android.content.Context
import com.ixrivik.app.R
import com.ixrivik.app.preferences.SharedPreferencesManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ApiKeyTokenInterceptor(
    private val context: Context,
    private val preferencesManager: SharedPreferencesManager
) : ApiHeaderInterceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder: Request.Builder = request.newBuilder()

        // header() replaces any value already set under this name, so a key set earlier is
        // overwritten.
        builder.header(
            "X-Api-Key",
            context.getString(R.string.supreme_golf_api_key)
        )

        // Add the stored user token, empty if there is none
        val token = preferencesManager.getToken().blockingGet("")
        // blockingGet holds this network thread until the token is read. A missing token still
        // sends the header, with an empty value.
        builder.header("X-Api-User-Token", token)
        builder.method(request.method(), request.body())

        return chain.proceed(builder.build())
    }
}
