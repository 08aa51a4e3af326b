/*
 * Holds the editable state of an advanced-filters form. It loads one AdvancedFilters object from
 * the repository at construction, keeps it in a MutableLiveData, and exposes each field as a
 * derived LiveData that emits only when that field's value changes. Setters mutate the loaded
 * object in place, then reassign it so the derived streams re-read their fields. Until loading
 * succeeds, most setters and saveFilters do nothing. A separate lightning flag is kept in step
 * with the major rate types. All repository calls run on ioScheduler, deliver on uiScheduler, and
 * go into the base class's disposables.
 */
package com.ixrivik.app.presentation.common.filters.advanced.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import com.ixrivik.app.repository.AdvancedFilterRepository
import com.ixrivik.app.domain.model.AdvancedFilters
import com.ixrivik.app.domain.model.CartOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.domain.model.SortOption
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.util.containsOnly
import com.ixrivik.app.util.toPresentation

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class AdvancedFiltersViewModel(
        private val uiScheduler: Scheduler,
        private val ioScheduler: Scheduler,
        private val advancedFilterRepository: AdvancedFilterRepository) : BaseViewModel() {

    /**
     * Null until loadFilters succeeds; after that it is the single instance every setter mutates
     * and saveFilters persists.
     */
    private val filters = MutableLiveData<AdvancedFilters>()
    /**
     * Copy of the loaded major rate types, used by setLightningDealsOnly to restore the earlier
     * choice; reading it before a successful load throws.
     */
    private lateinit var initialMajorRateTypes: List<MajorRateTypeOption>
    private val lightningDealsOnly = MutableLiveData<Boolean>()

    /**
     * Not derived from filters, so it changes only through load, setLightningDealsOnly and
     * setMajorRateTypes.
     */
    internal val lightningDeals: LiveData<Boolean> = lightningDealsOnly

    /**
     * Because the same object is reassigned, map reads the current field value each time, and
     * distinctUntilChanged drops emissions where that value equals the previous one.
     */
    internal val coursesSortCriteria: LiveData<SortOption> =
            filters.map{ it.coursesSortCriteria }.distinctUntilChanged()

    internal val teeTimesSortCriteria: LiveData<SortOption> =
            filters.map{ it.teeTimesSortCriteria }.distinctUntilChanged()

    internal val prepayTeeTimesOnly: LiveData<Boolean> =
            filters.map { it.prepayTeeTimesOnly }.distinctUntilChanged()

    internal val foreplayReviewedOnly: LiveData<Boolean> =
            filters.map { it.foreplayReviewedOnly }.distinctUntilChanged()

    internal val priceRange: LiveData<IntRange> = filters.map { it.priceRange }.distinctUntilChanged()

    internal val distanceRange: LiveData<IntRange> = filters.map { it.distanceRange }.distinctUntilChanged()
    internal val timeRange: LiveData<IntRange> = filters.map { it.timeRange }.distinctUntilChanged()

    internal val players: LiveData<PlayerOption> = filters.map { it.players }.distinctUntilChanged()

    internal val holes: LiveData<HoleOption> = filters.map { it.holes }.distinctUntilChanged()
    internal val cart: LiveData<CartOption> = filters.map { it.cart }.distinctUntilChanged()

    /**
     * Set only when loading fails, with the throwable converted by toPresentation.
     */
    private val errors = SingleLiveEvent<PError>()

    init {
        loadFilters()
    }

    private fun loadFilters() {
        advancedFilterRepository.getAdvancedFilters()
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({
                    // The snapshot and the flag are set before filters, so observers of filters
                    // see a matching lightning state.
                    this.initialMajorRateTypes = ArrayList(it.majorRateTypes)
                    this.lightningDealsOnly.value = containsLightningType(it.majorRateTypes)
                    this.filters.value = it
                }, {
                    errors.value = it.toPresentation()
                }).addTo(disposables)
    }

    private fun containsLightningType(majorRateTypes: List<MajorRateTypeOption>): Boolean {
        // Every lightning decision in this class (load, setMajorRateTypes and the fallback in
        // setLightningDealsOnly) goes through this check.
        return majorRateTypes.containsOnly(MajorRateTypeOption.LIGHTNING)
    }

    /**
     * Returns null before a successful load.
     */
    internal fun getMajorRateTypes(): List<MajorRateTypeOption>? = filters.value?.majorRateTypes

    internal fun clearFilters() {
        // Only the repository is told; the in-memory filters stay unchanged, and the outcome is
        // just logged.
        advancedFilterRepository.markAdvancedFiltersUpdated()
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(
                        ClearSuccessLogger,
                        ClearErrorLogger
                ).addTo(disposables)
    }

    internal fun setCart(cart: CartOption) {
        // apply changes the existing object, and the reassignment makes the derived LiveData
        // re-evaluate; before load, let skips both.
        this.filters.value?.let { this.filters.value = it.apply { this.cart = cart } }
    }

    internal fun setCoursesSortCriteria(option: SortOption) {
        this.filters.value?.let { this.filters.value = it.apply { this.coursesSortCriteria = option } }
    }

    internal fun setDistanceRange(range: IntRange) {
        this.filters.value?.let { this.filters.value = it.apply { this.distanceRange = range } }
    }

    internal fun setForeplayReviewedOnly(foreplayReviewedOnly: Boolean) {
        this.filters.value?.let { this.filters.value = it.apply { this.foreplayReviewedOnly = foreplayReviewedOnly } }
    }

    internal fun setHoles(holes: HoleOption) {
        this.filters.value?.let { this.filters.value = it.apply { this.holes = holes } }
    }

    internal fun setLightningDealsOnly(lightningDealsOnly: Boolean) {
        // Turning lightning deals off falls back to every available type when the loaded filters were lightning-based
        val finalMajorRateTypes =
                if (lightningDealsOnly) listOf(MajorRateTypeOption.LIGHTNING)
                else if (containsLightningType(initialMajorRateTypes)) MajorRateTypeOption.availableTypes
                else initialMajorRateTypes
        // Example: true stores listOf(LIGHTNING). A later false stores availableTypes if the
        // loaded list passed the lightning check, otherwise the loaded snapshot. filters is not
        // reassigned here, and no derived LiveData reads majorRateTypes; getMajorRateTypes reads
        // it directly.
        this.filters.value?.majorRateTypes = finalMajorRateTypes
        // This runs even when filters is still null.
        this.lightningDealsOnly.value = lightningDealsOnly
    }

    internal fun setPlayers(players: PlayerOption) {
        this.filters.value?.let { this.filters.value = it.apply { this.players = players } }
    }

    internal fun setPrepayTeeTimesOnly(prepayTeeTimesOnly: Boolean) {
        this.filters.value?.let { this.filters.value = it.apply { this.prepayTeeTimesOnly = prepayTeeTimesOnly } }
    }

    internal fun setPriceRange(range: IntRange) {
        this.filters.value?.let { this.filters.value = it.apply { this.priceRange = range } }
    }

    internal fun setMajorRateTypes(majorRateTypes: List<MajorRateTypeOption>) {
        this.filters.value?.let { this.filters.value = it.apply { this.majorRateTypes = majorRateTypes } }
        // Recomputing the flag from the chosen list keeps the lightning switch consistent with
        // manual type selection.
        this.lightningDealsOnly.value = containsLightningType(majorRateTypes)
    }

    internal fun setTeeTimesSortCriteria(option: SortOption) {
        this.filters.value?.let { this.filters.value = it.apply { this.teeTimesSortCriteria = option } }
    }

    internal fun setTimeRange(range: IntRange) {
        this.filters.value?.let { this.filters.value = it.apply { this.timeRange = range } }
    }

    internal fun saveFilters() {
        // Saves the mutated instance; before load nothing is sent, and the result is only logged.
        filters.value?.let {
            advancedFilterRepository.saveAdvancedFilters(it)
                    .subscribeOn(ioScheduler)
                    .observeOn(uiScheduler)
                    .subscribe(
                            UpdateSuccessLogger,
                            UpdateErrorLogger
                    ).addTo(disposables)
        }
    }
}
