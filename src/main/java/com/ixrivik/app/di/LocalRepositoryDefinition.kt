/*
 * Provides AdvancedFilterRepository as a LocalAdvancedFiltersRepository with one dependency
 * resolved from Koin.
 */
package com.ixrivik.app.di

import com.ixrivik.app.repository.AdvancedFilterRepository
import com.ixrivik.app.repository.LocalAdvancedFiltersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition to provide LocalAdvancedFiltersRepository instances.
 */
internal object LocalRepositoryDefinition : Function2<Scope, ParametersHolder, AdvancedFilterRepository> {
    override fun invoke(context: Scope, parameters: ParametersHolder): AdvancedFilterRepository {
        // Because this is registered as a factory, each injection gets a new repository object,
        // while its dependency keeps whatever lifetime its own definition gives it.
        return LocalAdvancedFiltersRepository(context.get())
    }
}
