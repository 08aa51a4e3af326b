/*
 * Defines lookups for city data: components near a GPS location narrowed by filters, and a single
 * city by id, both as Singles.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.AdvancedFilters
import com.ixrivik.app.domain.model.City
import com.ixrivik.app.domain.model.CityComponent
import com.ixrivik.app.domain.model.GpsLocation
import io.reactivex.Single

interface CityRepository {

    fun fetchCityComponents(location: GpsLocation, filters: AdvancedFilters): Single<List<CityComponent>>

    fun fetchCity(id: Int): Single<City>
}
