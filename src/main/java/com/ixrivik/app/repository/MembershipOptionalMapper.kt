package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.Membership
import com.ixrivik.app.domain.model.User
import com.ixrivik.app.util2.Resource
import io.reactivex.functions.Function

/**
 * Pulls the membership out of an optional user, giving an empty Resource when either the user or
 * the membership is null.
 */
internal object MembershipOptionalMapper : Function<Resource<User>, Resource<Membership>> {

    override fun apply(it: Resource<User>): Resource<Membership> {
        return Resource(it.value?.membership)
    }
}
