/*
 * Extracts the one-time token string from its response, so callers receive only the token.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.responses.OneTimeTokenResponse
import io.reactivex.functions.Function

internal object OneTimeTokenMapper : Function<OneTimeTokenResponse, String> {

    override fun apply(response: OneTimeTokenResponse): String {
        return response.oneTimeToken
    }
}
