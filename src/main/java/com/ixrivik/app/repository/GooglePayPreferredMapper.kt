/*
 * Reads the Google Pay preference from user settings, treating a null value as false.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.model.ApiUserSettings
import io.reactivex.functions.Function

object GooglePayPreferredMapper : Function<ApiUserSettings, Boolean> {
    override fun apply(settings: ApiUserSettings): Boolean {
        return settings.isGooglePayPreferred ?: false
    }
}
