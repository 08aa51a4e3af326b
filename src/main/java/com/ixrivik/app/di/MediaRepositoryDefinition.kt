/*
 * Constructs MediaRepositoryImpl as the single MediaRepository from the application context and
 * two dependencies resolved from Koin.
 */
package com.ixrivik.app.di

import com.ixrivik.app.repository.MediaRepository
import com.ixrivik.app.repository.MediaRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for MediaRepository instances.
 */
internal object MediaRepositoryDefinition : Function2<Scope, ParametersHolder, MediaRepository> {
    override fun invoke(context: Scope, parameters: ParametersHolder): MediaRepository {
        // Each get() infers its type from the constructor parameter it fills, so the argument
        // positions must line up with the constructor.
        return MediaRepositoryImpl(
            context.androidContext(),
            context.get(),
            context.get()
        )
    }
}
