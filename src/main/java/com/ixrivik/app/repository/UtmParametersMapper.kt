/*
 * Converts stored UTM parameters into the domain model wrapped in a Resource; extractUtmParameters
 * applies it once the record has been saved.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.device.local.LocalUtmParameters
import com.ixrivik.app.domain.model.UtmParameters
import com.ixrivik.app.util2.Resource
import io.reactivex.functions.Function

internal object UtmParametersMapper : Function<LocalUtmParameters, Resource<UtmParameters>> {

    override fun apply(it: LocalUtmParameters): Resource<UtmParameters> {
        return Resource(it.toUtmParameters())
    }
}
