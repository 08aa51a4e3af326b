/*
 * Holds optional UTM source, medium and campaign values for the presentation layer.
 */
package com.ixrivik.app.presentation.common.model

data class PUtmParameters(
    val source: String?,
    val medium: String?,
    val campaign: String?
)
