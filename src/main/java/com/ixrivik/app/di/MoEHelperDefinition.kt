/*
 * Exposes the MoEHelper obtained for the application context so that it can be injected instead of
 * fetched directly.
 */
package com.ixrivik.app.di

import com.moe.pushlibrary.MoEHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition to provide the MoEHelper instance.
 */
internal object MoEHelperDefinition : Function2<Scope, ParametersHolder, MoEHelper> {
    /**
     * Koin caches the first object returned here, because this is registered as a single.
     */
    override fun invoke(context: Scope, parameters: ParametersHolder): MoEHelper =
        MoEHelper.getInstance(context.androidContext())
}
