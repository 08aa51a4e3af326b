package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.User
import com.ixrivik.app.util2.Resource
import io.reactivex.functions.Function

/**
 * Predicate that is true only when the Resource holds a user whose membership is non-null.
 */
internal object HasMembershipFilter : Function<Resource<User>, Boolean> {

    override fun apply(user: Resource<User>): Boolean {
        return user.value?.membership != null
    }
}
