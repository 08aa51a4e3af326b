/*
 * Unwraps the user from a user detail response, and fails the stream with IllegalStateException
 * when the response holds no user.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.model.ApiUser
import com.ixrivik.app.data.remote.responses.UserDetailResponse
import io.reactivex.functions.Function

internal object ApiUserMapper : Function<UserDetailResponse, ApiUser> {

    override fun apply(it: UserDetailResponse): ApiUser {
        return it.user ?: throw IllegalStateException("Unable to fetch the user")
    }
}
