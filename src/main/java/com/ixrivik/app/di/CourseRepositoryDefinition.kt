/*
 * Wires AppVersionStatusRepositoryImpl as the AppVersionSource, using the Room database, the
 * shared preferences manager and app information held in Koin.
 */
package com.ixrivik.app.di

import com.ixrivik.app.device.AppInfo
import com.ixrivik.app.preferences.SharedPreferencesManager
import com.ixrivik.app.repository.AppVersionSource
import com.ixrivik.app.repository.AppVersionStatusRepositoryImpl
import com.ixrivik.app.data.local.room.LocalDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton definition to provide AppVersionSource instances.
 */
internal object CourseRepositoryDefinition : Function2<Scope, ParametersHolder, AppVersionSource> {
    override fun invoke(context: Scope, parameters: ParametersHolder): AppVersionSource {
        // The typed locals tell Koin which definition each get() resolves, so LocalDatabase comes
        // from DatabaseDefinition and AppInfo comes from PageCacheDefinition.
        val localCache: LocalDatabase = context.get()
        val preferences: SharedPreferencesManager = context.get()
        val appInfo: AppInfo = context.get()
        return AppVersionStatusRepositoryImpl(localCache, preferences, appInfo)
    }
}
