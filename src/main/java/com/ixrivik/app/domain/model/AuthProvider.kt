/*
 * Lists the three authentication providers: email, Google and Facebook.
 */
package com.ixrivik.app.domain.model

enum class AuthProvider {
    EMAIL,
    GOOGLE,
    FACEBOOK
}
