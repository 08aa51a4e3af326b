/*
 * Opens the app's LocalDatabase through its Factory with the application context, for the
 * repository definitions that ask for it.
 */
package com.ixrivik.app.di

import com.ixrivik.app.data.local.room.LocalDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition to provide LocalDatabase instance.
 */
internal object DatabaseDefinition : Function2<Scope, ParametersHolder, LocalDatabase> {
    override fun invoke(context: Scope, parameters: ParametersHolder): LocalDatabase {
        // Because this is registered as a single, the create call runs once and every consumer
        // shares the resulting database object.
        return LocalDatabase.Factory.create(context.androidContext())
    }
}
