package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.User
import com.ixrivik.app.util2.Resource
import io.reactivex.functions.Function

/**
 * Unwraps a user Resource, and fails the stream with IllegalStateException when the Resource holds
 * no user.
 */
internal object NonNullUserMapper : Function<Resource<User>, User> {

    override fun apply(it: Resource<User>): User {
        return it.value ?: throw IllegalStateException("Unable to fetch the user")
    }
}
