/*
 * Predicate that is true when a membership Resource holds a value and false when it is empty.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.Membership
import com.ixrivik.app.util2.Resource
import io.reactivex.functions.Function

internal object OptionalPresentFilter : Function<Resource<Membership>, Boolean> {

    override fun apply(it: Resource<Membership>): Boolean {
        return it.value != null
    }
}
