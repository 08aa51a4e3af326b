package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.data.remote.model.toDomain
import com.ixrivik.app.data.remote.model.toRemote
import com.ixrivik.app.data.remote.model.toRemoteRiding
import com.ixrivik.app.domain.model.AdvancedFilters
import com.ixrivik.app.domain.model.City
import com.ixrivik.app.domain.model.CityComponent
import com.ixrivik.app.domain.model.Course
import com.ixrivik.app.domain.model.Deal
import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.domain.model.MembershipBanner
import com.ixrivik.app.domain.model.SortOption
import com.ixrivik.app.util.parseApiError
import com.ixrivik.app.util.toRemote
import io.reactivex.Single
import java.util.ArrayList
import java.util.Locale

/**
 * Loads the components shown for a city or location.
 */
internal class CityRepositoryImpl(private val api: ApiService) : CityRepository {

    /**
     * Price bounds of 0 and 200 and distance bounds of 0 and 50 are sent as null. hidePlayNow is
     * sent only when true.
     */
    override fun fetchCityComponents(location: GpsLocation, advancedFilters: AdvancedFilters): Single<List<CityComponent>> {
        return api.fetchCityComponents(
            latitude = location.latitude,
            longitude = location.longitude,
            date = advancedFilters.date.toRemote(),
            playerSize = advancedFilters.players.toRemote(),
            holes = advancedFilters.holes.toRemote(),
            cart = advancedFilters.cart.toRemoteRiding(),
            hidePlayNow = advancedFilters.foreplayReviewedOnly.takeIf { it },
            minPrice = advancedFilters.priceRange.first.takeIf { it != 0 },
            maxPrice = advancedFilters.priceRange.last.takeIf { it != 200 },
            minDistance = advancedFilters.distanceRange.first.takeIf { it != 0 },
            maxDistance = advancedFilters.distanceRange.last.takeIf { it != 50 },
            minTimeHour = advancedFilters.timeRange.first,
            maxTimeHour = advancedFilters.timeRange.last,
            majorRateTypes = advancedFilters.majorRateTypes.toRemote()
        ).map { response ->
            val components = response.cityComponents
            // A null or empty list gives an empty result.
            if (components.isNullOrEmpty()) {
                emptyList<CityComponent>()
            } else {
                // Only Course, Deal and MembershipBanner components are kept;
                // any other types are discarded right away.
                val domainComponents = components.toDomain()
                            .filter { it is Course || it is Deal || it is MembershipBanner }

                // Remember where the non-Course components sit on the list. We'll insert these
                // components back later so that they stay at their predetermined indices.
                val insertBack = sortedMapOf<Int, CityComponent>()
                // Indices refer to the list after unsupported types were dropped.
                domainComponents.forEachIndexed { index, component ->
                    if (component !is Course) {
                        insertBack[index] = component
                    }
                }

                // Next, we'll sort only the Course components before putting them back.
                // Note that sorting creates a NEW list that we'll need to keep track of.
                val lowercaseLocale = Locale.US

                // At the moment our filters only affect Courses,
                // so we don't have to worry about respecting the relative order of the other types.
                val filteredComponents = domainComponents
                    .filterIsInstance<Course>()
                    .let { courses ->
                        when (advancedFilters.coursesSortCriteria) {
                            SortOption.DISTANCE -> courses.sortedBy { it.distanceInMiles }
                            SortOption.PRICE_ASC -> courses.sortedBy { it.minRate.amount }
                            // Courses with no rating sort last, since null compares lowest.
                            SortOption.RATING -> courses.sortedByDescending { it.rating?.value }
                            // A fixed locale keeps lowercasing independent of the device language.
                            SortOption.ALPHABETICAL_ASC -> courses.sortedBy { it.name.toLowerCase(lowercaseLocale) }
                            SortOption.ALPHABETICAL_DESC -> courses.sortedByDescending { it.name.toLowerCase(lowercaseLocale) }
                            else -> courses
                        }
                    }

                // Starts with the sorted courses only.
                val finalComponents = ArrayList<CityComponent>(filteredComponents)
                // Ascending index order lets each insert land at its recorded slot. For [C1, D,
                // C2, B], {1:D, 3:B} and sorted [C2, C1] give [C2, D, C1, B].
                insertBack.forEach { (index, component) ->
                    finalComponents.add(index, component)
                }

                // Finally, copy to an immutable list before returning
                finalComponents.toList()
            }
        }
    }

    /**
     * The API takes the id as a string.
     */
    override fun fetchCity(id: Int): Single<City> {
        return api.fetchCityDetails(id.toString())
            .map { it.city.toDomain() }
            .parseApiError()
    }
}
