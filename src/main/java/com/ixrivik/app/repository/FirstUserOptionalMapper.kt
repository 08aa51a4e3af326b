package com.ixrivik.app.repository

import com.ixrivik.app.device.local.LocalUser
import com.ixrivik.app.domain.model.User
import com.ixrivik.app.util2.Resource
import io.reactivex.functions.Function

/**
 * Maps stored users to a Resource holding the first user as a domain User; an empty list gives an
 * empty Resource.
 */
internal object FirstUserOptionalMapper : Function<List<LocalUser>, Resource<User>> {

    override fun apply(users: List<LocalUser>): Resource<User> {
        return Resource(users.firstOrNull()?.toUser())
    }
}
