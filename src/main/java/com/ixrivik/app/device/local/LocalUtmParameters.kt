/*
 * Room entity holding marketing attribution parameters, including click identifiers, with the time
 * they were last updated; toUtmParameters copies every column into the domain UtmParameters
 * unchanged.
 */
package com.ixrivik.app.device.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixrivik.app.domain.model.UtmParameters
import java.util.Date

/**
 * The id defaults to 1, so every row built without an explicit id shares one primary key, and the
 * table keeps a single parameter set under that key.
 */
@Entity(tableName = "utm_parameters")
data class LocalUtmParameters(
    @PrimaryKey @ColumnInfo(name = "utm_parameters_id") val id: Int = 1,
    val source: String?,
    val medium: String?,
    val campaign: String?,
    val channel: String?,
    @ColumnInfo(name = "ad_group") val adGroup: String?,
    val keyword: String?,
    val creative: String?,
    val device: String?,
    val network: String?,
    val location: String?,
    @ColumnInfo(name = "gclid") val gclId: String?,
    @ColumnInfo(name = "msclkid") val msclkId: String?,
    @ColumnInfo(name = "updated_at") val updatedAt: Date
) {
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
