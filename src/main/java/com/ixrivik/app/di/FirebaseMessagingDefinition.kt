/*
 * Makes the default FirebaseMessaging instance injectable through Koin, without needing a context.
 */
package com.ixrivik.app.di

import com.google.firebase.messaging.FirebaseMessaging
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both Koin arguments are unused, so the result depends on the default Firebase app being
 * initialized before the first resolution.
 */
internal object FirebaseMessagingDefinition : Function2<Scope, ParametersHolder, FirebaseMessaging> {
    /**
     * Creates an instantiated FirebaseMessaging instance.
     * Is a singleton reference.
     */
    override fun invoke(context: Scope, parameters: ParametersHolder):
        FirebaseMessaging = FirebaseMessaging.getInstance()
}
