package com.ixrivik.app.device.local

import com.ixrivik.app.domain.model.UtmParameters
import java.util.Date

/**
 * Instances built without an explicit id all get id 1.
 */
data class LocalUtmParameters(
    val id: Int = 1,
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
    val updatedAt: Date
) {
    /**
     * The id is dropped; the domain model carries only the tracking values and updatedAt.
     */
    fun toUtmParameters() = UtmParameters(
        source = source,
        medium = medium,
        campaign = campaign,
        channel = channel,
        adGroup = adGroup,
        keyword = keyword,
        creative = creative,
        device = device,
        network = network,
        location = location,
        gclId = gclId,
        msclkId = msclkId,
        updatedAt = updatedAt
    )
}
