package com.ixrivik.app.di.screens

import com.ixrivik.app.presentation.screens.staticpages.StaticPageViewModel
import org.koin.core.scope.Scope

/**
 * Takes no schedulers, unlike the other screen factories; it needs only one typed lookup.
 */
object StaticPagesFactory: (Scope, j.a.b.i.a) -> StaticPageViewModel {
    override operator fun invoke(scope: Scope, params: j.a.b.i.a) : StaticPageViewModel =
        StaticPageViewModel(scope.get())
}
