/*
 * Room entity for stored location searches; SearchLocation.toLocal writes rows, and
 * toSearchLocation reads them back without distance, createdAt or localId.
 */
package com.ixrivik.app.device.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.domain.model.SearchLocation

/**
 * localId 0 lets Room assign a new key on insert, so saving a search with the same id again adds
 * another row; createdAt records the construction time in epoch milliseconds.
 */
@Entity(tableName = "searches")
class Search(
    @PrimaryKey(autoGenerate = true) var localId: Int = 0,
    var id: Int,
    var slug: String,
    var label: String,
    var type: String,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var distance: Double? = null,
    @ColumnInfo(name = "created_at") var createdAt: Long = System.currentTimeMillis()
) {
    /**
     * Every stored search comes back marked recent, and missing coordinates become 0.0 rather than
     * null.
     */
    fun toSearchLocation() = SearchLocation(
        id = id,
        slug = slug,
        label = label,
        type = type,
        location = GpsLocation(
            latitude = latitude ?: 0.0,
            longitude = longitude ?: 0.0
        ),
        isRecent = true
    )
}
