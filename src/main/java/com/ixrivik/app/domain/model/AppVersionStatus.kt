/*
 * Holds the outcome of a version check; only Invalid carries a message.
 */
package com.ixrivik.app.domain.model

sealed class AppVersionStatus {
    object Valid : AppVersionStatus()
    object OutDated : AppVersionStatus()
    class Invalid(val message: String) : AppVersionStatus()
}
