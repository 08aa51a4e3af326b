/*
 * Wraps a stored UTM row, converted with toUtmParameters, in the Resource alias that UtmStore
 * returns. This lets it serve as an RxJava map function.
 */
package com.ixrivik.app.device

import com.ixrivik.app.domain.model.UtmParameters
import com.ixrivik.app.device.local.LocalUtmParameters
import com.ixrivik.app.util2.Resource as Optional
import io.reactivex.functions.Function

object UtmMapper : Function<LocalUtmParameters, Optional<UtmParameters>> {
    override fun apply(localUtm: LocalUtmParameters): Optional<UtmParameters> {
        return Optional(localUtm.toUtmParameters())
    }
}
