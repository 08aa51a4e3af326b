/*
 * Wraps the search view model lookup in a function object, so Koin obtains it through owner's
 * getViewModel only when invoked, passing the stored qualifier and parameters along.
 */
package com.ixrivik.app.presentation.screens.search

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Obtains the [SearchViewModel] for [owner] through Koin when invoked.
 */
class SearchViewModelProvider(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<SearchViewModel> {
    override fun invoke(): SearchViewModel =
        owner.getViewModel(qualifier, SearchViewModel::class, parameters = parameters)
}
