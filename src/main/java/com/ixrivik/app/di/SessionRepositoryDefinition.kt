/*
 * Binds PaymentMethodsRepository to PaymentMethodRepositoryImpl, built once from three
 * dependencies that Koin resolves.
 */
package com.ixrivik.app.di

import com.ixrivik.app.repository.PaymentMethodRepositoryImpl
import com.ixrivik.app.repository.PaymentMethodsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition to provide PaymentMethodsRepository instances.
 */
internal object SessionRepositoryDefinition :
    Function2<Scope, ParametersHolder, PaymentMethodsRepository> {
    override fun invoke(context: Scope, parameters: ParametersHolder): PaymentMethodsRepository {
        // Each get() takes its type from the matching constructor parameter, and if any of those
        // types has no definition, resolving this repository fails.
        return PaymentMethodRepositoryImpl(context.get(), context.get(), context.get())
    }
}
