/*
 * Binds AffiliateRepository to AffiliateRepositoryImpl with two dependencies resolved from Koin.
 */
package com.ixrivik.app.di

import com.ixrivik.app.repository.AffiliateRepository
import com.ixrivik.app.repository.AffiliateRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition to provide AffiliateRepository instances.
 */
internal object UserRepositoryDefinition : Function2<Scope, ParametersHolder, AffiliateRepository> {
    override fun invoke(context: Scope, parameters: ParametersHolder): AffiliateRepository {
        // Because this is registered as a factory, every injection constructs a new
        // AffiliateRepositoryImpl.
        return AffiliateRepositoryImpl(context.get(), context.get())
    }
}
