/*
 * Extracts the rewards profile URL from the rewards response, and fails the stream with
 * IllegalStateException when that URL is null.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.responses.RewardsURLResponse
import io.reactivex.functions.Function

internal object RewardsUrlMapper : Function<RewardsURLResponse, String> {

    override fun apply(response: RewardsURLResponse): String {
        return response.userRewards.rewardsProfileURL ?: throw IllegalStateException("Missing rewards profile URL")
    }
}
