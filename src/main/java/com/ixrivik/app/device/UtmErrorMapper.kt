/*
 * Turns any error into a Resource with a null value, so UTM lookups end empty instead of failing.
 */
package com.ixrivik.app.device

import com.ixrivik.app.domain.model.UtmParameters
import com.ixrivik.app.util2.Resource as Optional
import io.reactivex.functions.Function

object UtmErrorMapper : Function<Throwable, Optional<UtmParameters>> {
    override fun apply(throwable: Throwable): Optional<UtmParameters> = Optional(value = null)
}
