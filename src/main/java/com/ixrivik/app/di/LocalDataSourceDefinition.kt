/*
 * Provides UtmStore as a UtmRepository backed by the shared LocalDatabase.
 */
package com.ixrivik.app.di

import com.ixrivik.app.device.UtmRepository
import com.ixrivik.app.device.UtmStore
import com.ixrivik.app.data.local.room.LocalDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition to provide UtmStore instance.
 */
internal object LocalDataSourceDefinition : Function2<Scope, ParametersHolder, UtmStore> {
    override fun invoke(context: Scope, parameters: ParametersHolder): UtmStore {
        // The explicit LocalDatabase type makes Koin resolve the single database from
        // DatabaseDefinition, so UTM data uses the same Room instance as the other repositories.
        val database: LocalDatabase = context.get()
        return UtmRepository(database)
    }
}
