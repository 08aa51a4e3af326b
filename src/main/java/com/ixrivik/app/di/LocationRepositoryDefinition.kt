/*
 * Binds LocationRepository to LocationRepositoryImpl, built from two dependencies that Koin
 * resolves from the constructor's parameter types.
 */
package com.ixrivik.app.di

import com.ixrivik.app.repository.LocationRepository
import com.ixrivik.app.repository.LocationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationRepositoryDefinition : Function2<Scope, ParametersHolder, LocationRepository> {
    override fun invoke(context: Scope, parameters: ParametersHolder): LocationRepository {
        return LocationRepositoryImpl(context.get(), context.get())
    }
}
