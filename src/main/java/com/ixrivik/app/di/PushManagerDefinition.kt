/*
 * Exposes the PushManager returned by its own getInstance accessor as an injectable single.
 */
package com.ixrivik.app.di

import com.moengage.push.PushManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition to provide the MoEngage PushManager instance.
 */
internal object PushManagerDefinition : Function2<Scope, ParametersHolder, PushManager> {
    override fun invoke(context: Scope, parameters: ParametersHolder): PushManager {
        return PushManager.getInstance()
    }
}
