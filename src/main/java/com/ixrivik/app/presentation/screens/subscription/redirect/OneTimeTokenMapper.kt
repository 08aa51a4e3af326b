/*
 * Wraps a one-time token string in a Resource as an Rx map step.
 */
package com.ixrivik.app.presentation.screens.subscription.redirect

import com.ixrivik.app.util2.Resource
import io.reactivex.functions.Function

internal object OneTimeTokenMapper : Function<String, Resource<String>> {
    override fun apply(token: String) = Resource(token)
}
