/*
 * Turns advanced filters into API queries for a course's tee times and tee time slots, then maps
 * the responses to domain models. fetchTeeTimes lists the tee times and makes one soft-prepare
 * call for each, which marks it valid and fills in booking and pricing details; only tee times
 * that pass ValidTeeTimeFilter are kept. fetchTeeTimeSlots sorts the returned slots by the chosen
 * criterion and pairs them with a summary.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.data.remote.model.toRemote
import com.ixrivik.app.data.remote.model.toRemoteRiding
import com.ixrivik.app.data.remote.responses.SoftPrepareResponse
import com.ixrivik.app.domain.model.AdvancedFilters
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.SortOption
import com.ixrivik.app.domain.model.TeeTime
import com.ixrivik.app.domain.model.TeeTimeSlot
import com.ixrivik.app.domain.model.TeeTimeSlots
import com.ixrivik.app.domain.model.TeeTimeSlotsSummary
import com.ixrivik.app.util.parseApiError
import com.ixrivik.app.util.toRemote
import com.ixrivik.app.util.toRemoteTime
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.Date

internal class TeeTimeRepositoryImpl(private val api: ApiService) : TeeTimeRepository {

    /**
     * The date and time sent to the API both come from timeSlot, not from the filters' own date.
     */
    override fun fetchTeeTimes(
        courseId: Int,
        timeSlot: Date,
        selectedMajorRateType: MajorRateTypeOption?,
        promoCode: String?,
        advancedFilters: AdvancedFilters
    ): Single<List<TeeTime>> {
        // A min price of 0 or a max price of 200 is passed as null, so a range of 0..150 gives a
        // null minPrice and a maxPrice of 150.
        return api.fetchTeeTimes(
            courseId = courseId,
            time = timeSlot.toRemoteTime(),
            selectedRateType = selectedMajorRateType?.toRemote(),
            promoCode = promoCode,
            date = timeSlot.toRemote(),
            playerSize = advancedFilters.players.toRemote(),
            holes = advancedFilters.holes.toRemote(),
            cart = advancedFilters.cart.toRemoteRiding(),
            prepayTeeTimesOnly = advancedFilters.prepayTeeTimesOnly,
            minPrice = advancedFilters.priceRange.first.takeIf { it != 0 },
            maxPrice = advancedFilters.priceRange.last.takeIf { it != 200 },
            minTimeHour = advancedFilters.timeRange.first,
            maxTimeHour = advancedFilters.timeRange.last,
            hasRateTypes = true
        )
            .parseApiError()
            .flatMap { response ->
                if (response.teeTimes.isEmpty()) {
                    // An empty listing ends here without any prepare call, and it counts as a
                    // success rather than an error.
                    Single.just(emptyList<TeeTime>())
                } else {
                    // Holds the most recently recorded prepare failure; it is read only if no tee
                    // time survives the filter.
                    var lastError: Throwable? = null

                    // flatMap merges the prepare results as they arrive, so their order can differ
                    // from response.teeTimes. A null player count falls back to 1 for the prepare
                    // call.
                    Flowable.fromIterable(response.teeTimes)
                        .flatMap { teeTime ->
                            // For each tee time, check if it's available for the requested number of players.
                            api.prepareTeeTimeSoft(
                                teeTime.id,
                                teeTime.prepayRuleId,
                                advancedFilters.players.toRemote() ?: 1
                            )
                                .map { prepareResponse: SoftPrepareResponse ->
                                    teeTime.apply {
                                        // isValid is set here only, on a successful prepare; a
                                        // failed prepare leaves the tee time's fields as received.
                                        isValid = true
                                        // These values come from the prepare response and
                                        // overwrite whatever the listing carried.
                                        bookingUrl = prepareResponse.verifyResult.reservationUrl
                                        providerFee = prepareResponse.preparedTeeTime.providerFee
                                        preparedRate = prepareResponse.preparedTeeTime.rate
                                        membershipBenefits = prepareResponse.preparedTeeTime.membershipBenefits
                                    }
                                }
                                .parseApiError()
                                // On error, remember it and return the tee time without the updated info.
                                .onErrorReturn {
                                    // Swallowing the error keeps one failed prepare from failing
                                    // the whole list, and the unchanged tee time still goes on to
                                    // the filter.
                                    lastError = it
                                    teeTime
                                }
                                .toFlowable()
                        }
                        .filter(ValidTeeTimeFilter)
                        .toList()
                        .flatMap { validTeeTimes ->
                            when {
                                // Any surviving tee time makes this a success, even if other
                                // prepares failed.
                                !validTeeTimes.isEmpty() -> Single.just(validTeeTimes.map { it.toDomain() })
                                // When nothing is valid, a recorded prepare error takes precedence
                                // over the generic message, so the caller sees why a prepare
                                // failed.
                                lastError != null -> Single.error<List<TeeTime>>(lastError!!)
                                else -> Single.error<List<TeeTime>>(Throwable("All tee times are invalid"))
                            }
                        }
                }
            }
    }

    /**
     * Unlike fetchTeeTimes, this makes a single API call and uses the date from the filters.
     */
    override fun fetchTeeTimeSlots(courseId: Int, advancedFilters: AdvancedFilters): Single<TeeTimeSlots> {
        return api.fetchTeeTimeSlots(
            courseId = courseId,
            date = advancedFilters.date.toRemote(),
            playerSize = advancedFilters.players.toRemote(),
            holes = advancedFilters.holes.toRemote(),
            cart = advancedFilters.cart.toRemoteRiding(),
            prepayTeeTimesOnly = advancedFilters.prepayTeeTimesOnly,
            minPrice = advancedFilters.priceRange.first.takeIf { it != 0 },
            maxPrice = advancedFilters.priceRange.last.takeIf { it != 200 },
            minTimeHour = advancedFilters.timeRange.first,
            maxTimeHour = advancedFilters.timeRange.last,
            majorRateTypes = advancedFilters.majorRateTypes.toRemote()
        ).map { response ->
            val domainSlots = response.teeTimeSlots
                ?.takeUnless { it.isEmpty() }
                ?.map { it.toDomain() }
                ?.let {
                    // Any other sort option leaves the slots in the order the API sent them.
                    when (advancedFilters.teeTimesSortCriteria) {
                        SortOption.TIME -> it.sortedBy { slot -> slot.time }
                        // Ties on price are broken by the earlier time, so two slots at 40, at
                        // 8:00 and 9:00, come out with 8:00 first.
                        SortOption.PRICE_ASC -> it.sortedWith(compareBy<TeeTimeSlot> { slot -> slot.startingRate.amount }.thenBy { slot -> slot.time })
                        // Both keys are descending, so among equal-price slots the later time
                        // comes first.
                        SortOption.PRICE_DESC -> it.sortedWith(compareByDescending<TeeTimeSlot> { slot -> slot.startingRate.amount }.thenByDescending { slot -> slot.time })
                        else -> it
                    }
                }
                ?: emptyList()

            // We don't always get a summary
            val domainSummary = response.summary?.toDomain() ?: TeeTimeSlotsSummary()

            // domainSlots is an empty list, never null, when the response had no slots or a null
            // list.
            TeeTimeSlots(domainSummary, domainSlots)

        }.parseApiError()
    }
}
