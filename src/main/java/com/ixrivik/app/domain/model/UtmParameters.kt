/*
 * Holds a set of tracking parameters, each nullable so any may be absent, plus an optional
 * java.util.Date timestamp.
 */
package com.ixrivik.app.domain.model

import java.util.Date

data class UtmParameters(
    val source: String?,
    val medium: String?,
    val campaign: String?,
    val channel: String?,
    val adGroup: String?,
    val keyword: String?,
    val creative: String?,
    val device: String?,
    val network: String?,
    val location: String?,
    val gclId: String?,
    val msclkId: String?,
    val updatedAt: Date?,
)
