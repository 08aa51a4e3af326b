/*
 * Reduces a dynamic link response to its short link; fetchCourseReviewShortLink applies it before
 * parseApiError.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.responses.DynamicLinkResponse
import io.reactivex.functions.Function

internal object ShortLinkMapper : Function<DynamicLinkResponse, String> {

    override fun apply(response: DynamicLinkResponse): String {
        return response.shortLink
    }
}
