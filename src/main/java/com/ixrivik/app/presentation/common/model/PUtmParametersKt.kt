/*
 * Maps domain UtmParameters to PUtmParameters, copying all three nullable fields unchanged.
 */
@file:JvmName("PUtmParametersKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.UtmParameters

fun UtmParameters.toPresentation(): PUtmParameters {
    return PUtmParameters(source = source, medium = medium, campaign = campaign)
}
