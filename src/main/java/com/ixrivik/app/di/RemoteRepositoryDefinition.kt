/*
 * Binds DeepLinkRepository to DeepLinkRepositoryImpl, built from two dependencies resolved from
 * Koin.
 */
package com.ixrivik.app.di

import com.ixrivik.app.repository.DeepLinkRepository
import com.ixrivik.app.repository.DeepLinkRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition to provide DeepLinkRepository instances.
 */
internal object RemoteRepositoryDefinition : Function2<Scope, ParametersHolder, DeepLinkRepository> {
    override fun invoke(context: Scope, parameters: ParametersHolder): DeepLinkRepository {
        // As a single, the first resolution builds this repository, and later injections share
        // that object along with its dependencies.
        return DeepLinkRepositoryImpl(context.get(), context.get())
    }
}
