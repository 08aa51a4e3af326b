/*
 * Serves as the success consumer for refreshUser, writing one debug line per emitted Resource and
 * ignoring its content.
 */
package com.ixrivik.app.presentation.screens.mysg.vipmembership

import android.util.Log
import com.ixrivik.app.util2.Resource
import com.ixrivik.app.domain.model.User
import io.reactivex.functions.Consumer

internal object UserRefreshLogger : Consumer<Resource<User>> {
    override fun accept(t: Resource<User>) {
        Log.d("MembershipDetailsVM", "Current user successfully updated")
    }
}
