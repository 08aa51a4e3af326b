/*
 * Supplies AppInfo as an AppInfoProvider bound to the application context, and
 * CourseRepositoryDefinition consumes it.
 */
package com.ixrivik.app.di

import com.ixrivik.app.device.AppInfo
import com.ixrivik.app.device.AppInfoProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition to provide AppInfo instances.
 */
internal object PageCacheDefinition : Function2<Scope, ParametersHolder, AppInfo> {
    override fun invoke(context: Scope, parameters: ParametersHolder): AppInfo {
        // The single registration means one provider is built and shared.
        return AppInfoProvider(context.androidContext())
    }
}
