/*
 * Device id plus UTM parameters, which stay mutable after construction.
 */
package com.ixrivik.app.presentation.common.model

data class PInitializationData(
    val deviceId: String?,
    var utmParameters: PUtmParameters? = null
)
