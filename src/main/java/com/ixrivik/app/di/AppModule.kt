/*
 * Gathers the definition objects of this package into one Koin module, which callers load through
 * the module property. Koin looks definitions up by their return type when they are requested, so
 * the order of declarations here does not decide the order of construction.
 */
package com.ixrivik.app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module with the app's basic definitions.
 */
object AppModule {

    /**
     * A single entry is built on its first request and then shared, while a factory entry runs its
     * definition again on every request, so the LocalRepository, ProfileRepository, AppsFlyer and
     * UserRepository definitions produce a fresh result each time.
     */
    private val appModule = module {
        single(definition = ApiServiceDefinition)
        single(definition = MediaApiServiceDefinition)
        single(definition = ApiClientDefinition)
        single(definition = ApiRepositoryDefinition)
        single(definition = ConfigDefinition)
        single(definition = RemoteRepositoryDefinition)
        single(definition = DatabaseDefinition)
        single(definition = LocalDataSourceDefinition)
        factory(definition = LocalRepositoryDefinition)
        single(definition = LocationClientDefinition)
        single(definition = LocationRepositoryDefinition)
        factory(definition = ProfileRepositoryDefinition)
        single(definition = MediaRepositoryDefinition)
        factory(definition = AppsFlyerDefinition)
        single(definition = NotificationRepositoryDefinition)
        single(definition = SessionRepositoryDefinition)
        single(definition = MoEHelperDefinition)
        single(definition = FirebaseMessagingDefinition)
        single(definition = PushManagerDefinition)
        single(definition = SettingsDefinition)
        single(definition = PageCacheDefinition)

        single(definition = AnalyticsDefinition)
        single(definition = InstallationsDefinition)

        single(definition = CourseRepositoryDefinition)

        factory(definition = UserRepositoryDefinition)

        single(definition = SyncRepositoryDefinition)
    }

    /**
     * This read-only accessor keeps callers from replacing the module built above.
     */
    val module: Module
        get() = appModule
}
