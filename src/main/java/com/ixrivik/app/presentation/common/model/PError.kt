/*
 * Sealed error kinds for the presentation layer: server errors with an optional code,
 * string-resource errors with format arguments, sign-in or membership failures, lost connection
 * and timeout.
 */
package com.ixrivik.app.presentation.common.model

import androidx.annotation.StringRes

sealed class PError {

    class Remote(
        val message: String?,
        val code: Int? = null,
        val isRecoverable: Boolean? = null,
    ) : PError()

    class Local(
        @StringRes val messageRes: Int,
        vararg val formatArgs: Any,
    ) : PError()

    /**
     * When no code is given, code defaults to CODE_NOT_SIGNED_IN.
     */
    class Unauthorized(
        val message: String? = null,
        val code: Int = CODE_NOT_SIGNED_IN
    ) : PError() {

        companion object {
            const val CODE_NOT_SIGNED_IN = 1
            const val CODE_NOT_MEMBER = 2
        }
    }

    object NoConnection : PError()

    object TimeOut : PError()
}
