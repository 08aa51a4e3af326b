package com.ixrivik.app.presentation.common.model

import android.os.Parcelable
import com.ixrivik.app.presentation.screens.search.location.LocationSearchAdapter
import kotlinx.android.parcel.Parcelize

/**
 * Defaults cover entries without an id, slug or coordinates: id -1, no slug and location 0.0, 0.0.
 */
@Parcelize
data class PSearchLocation(
    val id: Int = -1,
    val slug: String? = null,
    val type: String,
    val label: String,
    val location: PGpsLocation = PGpsLocation(0.0, 0.0),
    val isRecent: Boolean = false
) : Parcelable, LocationSearchAdapter.ListItem2
