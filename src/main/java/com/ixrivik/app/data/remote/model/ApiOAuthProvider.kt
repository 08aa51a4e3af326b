/*
 * Converts each AuthProvider value into the lowercase string identifier sent to the remote API.
 */
package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.AuthProvider

fun AuthProvider.toRemote(): String {
    return when (this) {
        AuthProvider.EMAIL -> "email"
        AuthProvider.GOOGLE -> "google"
        AuthProvider.FACEBOOK -> "facebook"
    }
}
