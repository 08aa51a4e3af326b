/*
 * Creates a StaticPageViewModel with its single dependency resolved from a Koin scope.
 */
package com.ixrivik.app.di.screens

import org.koin.core.parameter.ParametersHolder
import com.ixrivik.app.presentation.screens.staticpages.StaticPageViewModel
import org.koin.core.scope.Scope

object StaticPagesFactory: (Scope, ParametersHolder) -> StaticPageViewModel {
    /**
     * No named qualifier is used, so the lone argument is found by type only.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) : StaticPageViewModel =
        StaticPageViewModel(scope.get())
}
