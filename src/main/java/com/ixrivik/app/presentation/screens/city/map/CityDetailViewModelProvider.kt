package com.ixrivik.app.presentation.screens.city.map

import androidx.fragment.app.Fragment
import com.ixrivik.app.presentation.screens.city.CityDetailViewModel

// Resolves the CityDetailViewModel shared with the fragment's owner.
public class CityDetailViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: j.a.b.j.a?,
    private val parameters: () -> Any?,
    private val owner: () -> Any?
) : Function0<CityDetailViewModel> {
    /**
     * Passes the owner lambda so the view model is scoped to that owner rather than this fragment,
     * letting screens share one instance.
     */
    override fun invoke(): CityDetailViewModel {
        return j.a.a.c.d.a.a.a(fragment, CityDetailViewModel::class, qualifier, parameters, owner)
    }
}
