/*
 * Parcelable city carrying favorite and alert data that converts back to the domain City and acts
 * as a PFavorite through its id, full name and location.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcelable
import com.ixrivik.app.domain.model.City
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PCity(
    val id: Int,
    val slug: String,
    val name: String,
    val fullName: String,
    val location: PGpsLocation?,
    val isFavorite: Boolean,
    val currencySymbol: String,
    val currencyCode: String,
    val showSymbol: Boolean,
    var alertId: Int?
) : Parcelable, PFavorite {

    fun toDomain(): City {
        return City(id, slug, name, fullName, location?.toDomain(),
            currencySymbol, currencyCode, showSymbol, isFavorite, alertId)
    }

    // Cities are identified by id alone
    override fun equals(other: Any?) = other is PCity && id == other.id
    /**
     * Hashes on id alone so that it agrees with equals.
     */
    override fun hashCode() = id

    override val favoriteId: Int
        get() = id
    override val favoriteName: String
        get() = fullName
    /**
     * Falls back to a default PGpsLocation when location is null, so a favorite always has a
     * location.
     */
    override val favoriteLocation: PGpsLocation
        get() = location ?: PGpsLocation()
}
