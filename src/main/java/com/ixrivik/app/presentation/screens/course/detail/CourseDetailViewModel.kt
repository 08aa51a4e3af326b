/*
 * Backs a course detail screen by loading one course together with its tee-time slots, tracking
 * the shared advanced search filters, and publishing results as LiveData and one-shot events.
 * Repository calls run on ioScheduler and their results are delivered on uiScheduler, where they
 * are written into MutableLiveData fields. Most public values are derived from `course` through
 * Transformations.map, so every reassignment of `course` refreshes all of them at once. The
 * constructor starts observing the filters, while `initialize` supplies the course id and triggers
 * the first load. Actions that need a signed-in user record a pendingAction, which the next
 * successful load replays.
 */
package com.ixrivik.app.presentation.screens.course.detail

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.ixrivik.app.repository.AdvancedFilterRepository
import com.ixrivik.app.repository.AlertsRepository
import com.ixrivik.app.repository.CourseRepository
import com.ixrivik.app.repository.FavoritesRepository
import com.ixrivik.app.repository.TeeTimeRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.domain.model.AdvancedFilters
import com.ixrivik.app.domain.model.CartOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.util.handleLoading as bindWith
import com.ixrivik.app.util.toPresentation as mapError
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PGpsLocation
import com.ixrivik.app.presentation.common.model.PMoneyAmount
import com.ixrivik.app.presentation.common.model.PRating
import com.ixrivik.app.presentation.common.model.PRemoteMedia
import com.ixrivik.app.presentation.common.model.PTeeOverview
import com.ixrivik.app.presentation.common.model.PTeeTimeSlot
import com.ixrivik.app.presentation.common.model.toPresentation
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.Singles
import java.util.Date

/**
 * ViewModel for course details screen
 */
class CourseDetailViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val courseRepository: CourseRepository,
    private val favoritesRepository: FavoritesRepository,
    internal val alertsRepository: AlertsRepository,
    private val advancedFilterRepository: AdvancedFilterRepository,
    private val teeTimeRepository: TeeTimeRepository,
    private val userRepository: UserRepository) : BaseViewModel() {

    /**
     * Stays -1 until initialize runs, and is the id used by every course, favorite and tee-time
     * request.
     */
    private var courseId: Int = -1
    /**
     * Remains null until observeAdvancedFilters delivers its first value; until then the getters
     * below fall back to their ANY or false defaults and fetchTeeTimeSlots does nothing.
     */
    private var filters: AdvancedFilters? = null
    private var pendingAction: PendingAction? = null
    /**
     * When false, addAlert accepts any signed-in user without checking VIP membership.
     */
    private var vipMembershipEnabled = true

    private val course: MutableLiveData<PCourse> = MutableLiveData()
    /**
     * Carries slug, name and zipCode, and is emitted only once per ViewModel, after the first
     * successful load (see loadCourseDetails).
     */
    private val courseLinkEvent: SingleLiveEvent<Triple<String?, String?, String?>> = SingleLiveEvent()
    val courseLinkLiveData: LiveData<Triple<String?, String?, String?>> = courseLinkEvent
    private val prepaymentDisclaimer: MutableLiveData<String> = MutableLiveData()
    private val teeTimeSlots: MutableLiveData<List<PTeeTimeSlot>> = MutableLiveData()
    private val errorEvent: SingleLiveEvent<PError> = SingleLiveEvent()
    val errorLiveData: LiveData<PError> = errorEvent
    private val selectedDate: MutableLiveData<Date> = MutableLiveData()
    val selectedDateLiveData: LiveData<Date> = selectedDate
    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    val loadingLiveData: LiveData<Boolean> = loading
    private val alertAddedEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val alertAddedLiveData: LiveData<Unit> = alertAddedEvent
    private val tagSelectedEvent: SingleLiveEvent<Pair<PCourse, String?>> = SingleLiveEvent()
    val tagSelectedLiveData: LiveData<Pair<PCourse, String?>> = tagSelectedEvent
    private val writeReviewEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val writeReviewLiveData: LiveData<Unit> = writeReviewEvent
    private val photoEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val photoLiveData: LiveData<Unit> = photoEvent
    val prepaymentLiveData: LiveData<String> = prepaymentDisclaimer
    val teeTimeSlotsLiveData: LiveData<List<PTeeTimeSlot>> = teeTimeSlots
    private val priceVisible: MutableLiveData<Boolean> = MutableLiveData()
    val priceVisibleLiveData: LiveData<Boolean> = priceVisible
    private val courseLoaded: MutableLiveData<Boolean> = MutableLiveData()
    val courseLoadedLiveData: LiveData<Boolean> = courseLoaded
    /**
     * Each of these is recomputed whenever `course` is assigned, including when the same mutated
     * instance is assigned again.
     */
    val favoriteStateLiveData: LiveData<Boolean> = Transformations.map(course, FavoriteMapper())
    val hasAlertLiveData: LiveData<Boolean> = Transformations.map(course, HasAlertMapper())
    val isVipLiveData: LiveData<Boolean> = Transformations.map(course, IsPgaMapper())
    val slugLiveData: LiveData<String> = Transformations.map(course, CourseDescriptionMapper())
    val nameLiveData: LiveData<String> = Transformations.map(course, CourseNameMapper())
    val addressLiveData: LiveData<String?> = Transformations.map(course, CoursePhoneMapper())
    val gpsLiveData: LiveData<PGpsLocation> = Transformations.map(course, CourseLocationMapper())
    val ratingLiveData: LiveData<String> = Transformations.map(course, RatingLabelMapper())
    val ratingCountLiveData: LiveData<Int> = Transformations.map(course, RatingCountMapper())
    val cityLiveData: LiveData<String?> = Transformations.map(course, CourseWebUrlMapper())
    val imagesLiveData: LiveData<List<PRemoteMedia.Image>> = Transformations.map(course, CoursePhotosMapper())
    val overviewLiveData: LiveData<PTeeOverview?> = Transformations.map(course, TeeOverviewMapper())
    val reviewsLiveData: LiveData<List<PRating>> = Transformations.map(course, CourseRatingsListMapper())

    init {
        observeAdvancedFilters()
        // Starts the price toggle at false; togglePriceVisible negates the current value, so
        // without this it would stay null.
        priceVisible.value = false
    }

    fun initialize(courseId: Int, selectedDate: Date, vipMembershipEnabled: Boolean) {
        this.courseId = courseId
        this.selectedDate.value = selectedDate
        this.vipMembershipEnabled = vipMembershipEnabled
        // The date passed in is shown only until observeAdvancedFilters overwrites selectedDate
        // with the filters' date.
        loadCourseDetails(courseId)
    }

    fun getCourseId(): Int {
        return courseId
    }

    fun getCart(): CartOption {
        return filters?.cart ?: CartOption.ANY
    }

    fun getMinRate(): PMoneyAmount {
        return course.value?.minRate?.copy(0f) ?: PMoneyAmount()
    }

    fun getSlug(): String? {
        return course.value?.slug
    }

    fun getZipCode(): String? {
        return course.value?.zipCode
    }

    fun getHoles(): HoleOption {
        return filters?.holes ?: HoleOption.ANY
    }

    fun getMajorRateTypes(): List<MajorRateTypeOption> {
        return filters?.majorRateTypes ?: listOf(MajorRateTypeOption.ANY)
    }

    fun getPlayers(): PlayerOption {
        return filters?.players ?: PlayerOption.ANY
    }

    fun isPrepayTeeTimesOnly(): Boolean {
        return filters?.prepayTeeTimesOnly ?: false
    }

    /**
     * The PCourse is changed in place, and then the same reference is set again, because LiveData
     * notifies its observers, and re-runs the mapped values, only on assignment.
     */
    fun setAlertId(alertId: Int) {
        val course = course.value
        course?.alertId = alertId
        this.course.value = course
    }

    fun reloadTeeTimeSlots() {
        // Reloads the course as well as the slots, since loadCourseDetails fetches both together.
        loadCourseDetails(getCourseId())
    }

    /**
     * Searches with the current filters and replaces the disclaimer and the slot list; a failure
     * is sent to errorEvent and leaves the previous slots in place.
     */
    fun fetchTeeTimeSlots() {
        filters?.let { filters ->
            val disposable = teeTimeRepository.fetchTeeTimeSlots(courseId, filters)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .bindWith(loading)
                .subscribe({ courseTeeTimeSlots ->
                    prepaymentDisclaimer.value = courseTeeTimeSlots.summary.prepaymentDisclaimer
                    teeTimeSlots.value = courseTeeTimeSlots.slots.map { it.toPresentation() }
                }, { throwable ->
                    errorEvent.value = throwable.mapError()
                })
            
            // Added to the disposables of BaseViewModel, like every subscription here, so that it
            // can be disposed with the ViewModel.
            disposables.add(disposable)
        }
    }

    fun deleteAlert() {
        val course = course.value
        // Does nothing unless the loaded course already has an alert id.
        course?.alertId?.let { alertId ->
            val disposable = userRepository.isSignedIn()
                .flatMapCompletable(RemoveAlertOnSignInMapper(alertId, this))
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({
                    // Reads course again rather than reusing the captured one, so that any reload
                    // done while the request ran is the instance that gets updated.
                    val course = this.course.value
                    course?.alertId = null
                    this.course.value = course
                }, { throwable ->
                    Log.e("CourseDetailViewModel", "Error trying to delete alert", throwable)
                    errorEvent.value = throwable.mapError()
                })
            
            disposables.add(disposable)
        }
    }

    fun removeFavorite() {
        val course = course.value
        // Skipped when no course is loaded or it is not a favorite.
        if (course?.isFavorite == true) {
            val disposable = userRepository.isSignedIn()
                .flatMapCompletable { 
                    if (it)
                        // A signed-out user gets IllegalAccessError, which reaches errorEvent
                        // through mapError; unlike addFavorite, no pending action is stored.
                        favoritesRepository.deleteFavoriteCourse(courseId)
                    else
                        Completable.error(IllegalAccessError())
                }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .bindWith(loading)
                .subscribe({
                    val course = this.course.value
                    course?.isFavorite = false
                    this.course.value = course
                }, {
                    Log.e("CourseDetailViewModel", "Error trying to delete from favorites", it)
                    errorEvent.value = it.mapError()
                })

            disposables.add(disposable)
        }
    }

    fun setSelectedDate(date: Date) {
        // Only saves the date into the filters; selectedDate and the slots change later, when
        // observeAdvancedFilters receives filters.
        updateFilterDate(date)
    }

    /**
     * Saves the given players and holes (null keeps the current one) into the filters the tee
     * times are searched with.
     */
    fun setPlayersAndHoles(players: PlayerOption?, holes: HoleOption?) {
        // Reads the stored filters, changes that object and saves it back; failures are only
        // logged and never reach errorEvent.
        val disposable = advancedFilterRepository.getAdvancedFilters()
            .flatMapCompletable {
                it.players = players ?: it.players
                it.holes = holes ?: it.holes
                advancedFilterRepository.saveAdvancedFilters(it)
            }
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({}, { throwable ->
                Log.e("CourseDetailViewModel", "Error trying to update the advanced filters", throwable)
            })
        disposables.add(disposable)
    }

    fun requestPhoto() {
        photoEvent.value = Unit
    }

    fun selectTag(tagId: String?) {
        val course = course.value
        // Ignored until a course has been loaded, because the event carries the course itself.
        if (course != null) {
            tagSelectedEvent.value = Pair(course, tagId)
        }
    }

    fun startWriteReview() {
        val disposable = userRepository.isSignedIn()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({ signedIn ->
                if (signedIn) {
                    writeReviewEvent.value = Unit
                } else {
                    // Stored so that the review flow resumes after the next successful load, once
                    // the user is signed in.
                    pendingAction = PendingAction.WRITE_REVIEW
                    errorEvent.value = PError.Unauthorized()
                }
            }, {
                errorEvent.value = it.mapError()
            })

        disposables.add(disposable)
    }

    fun togglePriceVisible() {
        // A null value would stay null, because `?.not()` returns null for it; init prevents this.
        priceVisible.value = priceVisible.value?.not()
    }

    fun addAlert() {
        val course = course.value
        // An existing alert blocks this call, so only a course without an alert id can start the
        // alert flow.
        if (course?.alertId == null) {
            // Waits for both checks, and a failure in either one goes to the error branch.
            val disposable = Singles.zip(userRepository.isSignedIn(), userRepository.isVipMember())
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({ (signedIn, vipMember) ->
                    if (signedIn) {
                        // Example: signed in, vipMembershipEnabled true and vipMember false gives
                        // Unauthorized code 2; with vipMembershipEnabled false the same user gets
                        // alertAddedEvent.
                        if (!vipMembershipEnabled || vipMember) {
                            alertAddedEvent.value = Unit
                        } else {
                            errorEvent.value = PError.Unauthorized(code = 2)
                        }
                    } else {
                        // Code 1 marks a user who is not signed in, and only this branch keeps
                        // ADD_ALERT for replay.
                        errorEvent.value = PError.Unauthorized(code = 1)
                        pendingAction = PendingAction.ADD_ALERT
                    }
                }, {
                    errorEvent.value = it.mapError()
                })
            
            disposables.add(disposable)
        }
    }

    fun addFavorite() {
        val course = course.value
        // Adds only when a course is loaded and is not already a favorite.
        if (course != null && course.isFavorite.not()) {
            val disposable = userRepository.isSignedIn()
                .flatMapCompletable { 
                    if (it) {
                        favoritesRepository.addFavoriteCourse(courseId)
                    } else {
                        // Set inside the stream, on the io scheduler, before the error reaches
                        // errorEvent on the ui scheduler.
                        pendingAction = PendingAction.ADD_FAVORITE
                        Completable.error(IllegalAccessError())
                    }
                }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .bindWith(loading)
                .subscribe({
                    // Marks the cached course as a favorite locally and reassigns it so that the
                    // mapped values update without a reload.
                    val course = this.course.value
                    course?.isFavorite = true
                    this.course.value = course
                }, {
                    Log.e("CourseDetailViewModel", "Error trying to add to favorites", it)
                    errorEvent.value = it.mapError()
                })

            disposables.add(disposable)
        }
    }
    
    fun clearPendingAction() {
        pendingAction = null
    }

    private fun loadCourseDetails(courseId: Int) {
        // zip emits only when both the course and the tee times succeed; if either fails, nothing
        // is assigned and one error is reported.
        val disposable = Singles.zip(
                courseRepository.getCourse(courseId).map { it.toPresentation() },
                advancedFilterRepository.getAdvancedFilters().flatMap {
                    teeTimeRepository.fetchTeeTimeSlots(courseId, it)
                })
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .bindWith(loading)
            .subscribe({ (course, courseTeeTimeSlots) ->
                this.course.value = course
                prepaymentDisclaimer.value = courseTeeTimeSlots.summary.prepaymentDisclaimer
                teeTimeSlots.value = courseTeeTimeSlots.slots.map { it.toPresentation() }
                // courseLoaded never goes back to false, so reloads refresh the data but do not
                // emit courseLinkEvent again.
                if (courseLoaded.value != true) {
                    courseLoaded.value = true
                    courseLinkEvent.value = Triple(course.slug, course.name, course.zipCode)
                }
                // Runs last, so the replayed action sees the freshly loaded course, for example
                // its current alertId or isFavorite.
                runPendingAction()
            }, { throwable ->
                Log.e("CourseDetailViewModel", "Error trying to fetch the course details and tee time slots", throwable)
                errorEvent.value = throwable.mapError()
            })

        disposables.add(disposable)
    }

    /**
     * Started from init, so the filters are tracked for the ViewModel's whole life.
     */
    private fun observeAdvancedFilters() {
        val disposable = advancedFilterRepository.observeAdvancedFilters()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({ filters ->
                this.filters = filters
                // Every filter emission overwrites the displayed date and triggers a new tee-time
                // search.
                selectedDate.value = filters.date
                fetchTeeTimeSlots()
            }, { throwable ->
                errorEvent.value = throwable.mapError()
            })

        disposables.add(disposable)
    }

    // Resumes the action that was interrupted because the user had to sign in first.
    private fun runPendingAction() {
        pendingAction?.let {
            when (it) {
                PendingAction.ADD_ALERT -> addAlert()
                PendingAction.ADD_FAVORITE -> addFavorite()
                PendingAction.WRITE_REVIEW -> startWriteReview()
            }
        }

        // Cleared whether or not an action existed, so a stored action is consumed by the first
        // successful load after it was set.
        clearPendingAction()
    }

    private fun updateFilterDate(date: Date) {
        // Does nothing while filters is null. The stored filters object is changed in place before
        // it is saved.
        filters?.let {
            it.date = date
            val disposable = advancedFilterRepository.saveAdvancedFilters(it)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({
                    Log.d("CourseDetailViewModel", "Advanced filters successfully updated")
                }, { throwable ->
                    Log.e("CourseDetailViewModel", "Error trying to update the advanced filters", throwable)
                })
            
            disposables.add(disposable)
        }
    }

    /**
     * Each value names the public method that runPendingAction calls to resume it.
     */
    enum class PendingAction {
        ADD_ALERT, ADD_FAVORITE, WRITE_REVIEW
    }
}
