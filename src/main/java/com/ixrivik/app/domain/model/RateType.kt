/*
 * Combines a required major rate type with nullable minor and label strings.
 */
package com.ixrivik.app.domain.model

data class RateType(
    val major: MajorRateTypeOption,
    val minor: String?,
    val label: String?
)
