/*
 * Stores banners in the banners table keyed by slug and maps them back to domain banners.
 */
package com.ixrivik.app.device.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixrivik.app.domain.model.Banner
import com.ixrivik.app.domain.model.MembershipBanner

@Entity(tableName = "banners")
data class LocalBanner(
    @PrimaryKey val slug: String,
    val title: String,
    @ColumnInfo(name = "sub_title") val subTitle: String,
    @ColumnInfo(name = "cta_text") val ctaText: String?,
    @ColumnInfo(name = "cta_url") val ctaUrl: String?,
) {
    /**
     * Only the slug "membership" maps to a MembershipBanner. Any other slug returns null, so
     * callers must drop unknown banners themselves.
     */
    fun toBanner(): Banner? {
        return when (slug) {
            "membership" ->
                MembershipBanner(title = title, subTitle = subTitle, ctaText = ctaText, ctaUrl = ctaUrl)

            else -> null
        }
    }
}
