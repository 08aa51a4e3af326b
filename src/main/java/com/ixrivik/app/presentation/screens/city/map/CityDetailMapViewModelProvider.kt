package com.ixrivik.app.presentation.screens.city.map

import androidx.lifecycle.n

// Resolves the CityDetailMapViewModel for the given owner.
public class CityDetailMapViewModelProvider(
    private val owner: n,
    private val qualifier: j.a.b.j.a?,
    private val parameters: () -> Any?
) : Function0<CityDetailMapViewModel> {
    /**
     * The view model is scoped to the given owner and lives as long as that owner's store.
     */
    override fun invoke(): CityDetailMapViewModel {
        return j.a.a.c.d.a.b.b(owner, CityDetailMapViewModel::class, qualifier, parameters)
    }
}
