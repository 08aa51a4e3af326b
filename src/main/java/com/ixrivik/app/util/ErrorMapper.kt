/*
 * Maps a Throwable to a PError for the UI: 401/403 and IllegalAccessError become Unauthorized, 408
 * TimeOut, other API codes Remote, IOException NoConnection, anything else Local with the given
 * string resource.
 */
package com.ixrivik.app.util

import androidx.annotation.StringRes
import com.ixrivik.app.R
import com.ixrivik.app.data.remote.ApiException
import com.ixrivik.app.presentation.common.model.PError
import java.io.IOException

fun Throwable.toPresentation(
    @StringRes defaultMessageRes: Int = R.string.error_default
): PError = when (this) {
    is ApiException -> when (this.statusCode) {
        401, 403 -> PError.Unauthorized(this.message)
        408 -> PError.TimeOut
        else -> PError.Remote(this.message, isRecoverable = apiError.isRecoverable)
    }
    is IllegalAccessError -> PError.Unauthorized()
    is IOException -> PError.NoConnection
    else -> PError.Local(defaultMessageRes)
}
