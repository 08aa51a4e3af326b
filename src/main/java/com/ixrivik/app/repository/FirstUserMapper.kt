/*
 * Converts a list of local user rows into an Optional of the domain User built from the first row
 * only.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.util2.Resource as Optional
import com.ixrivik.app.device.local.LocalUser
import com.ixrivik.app.domain.model.User
import io.reactivex.functions.Function

internal object FirstUserMapper : Function<List<LocalUser>, Optional<User>> {
    override fun apply(users: List<LocalUser>): Optional<User> =
        Optional(users.firstOrNull()?.toUser())
}
