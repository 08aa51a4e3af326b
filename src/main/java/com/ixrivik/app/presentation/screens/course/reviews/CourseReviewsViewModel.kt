/*
 * ViewModel for a course's reviews screen. The course is held in LiveData, and the rating text,
 * tag rating, rating value and reviewable flag are all derived from it. Reviews are paged through
 * the data source factory, whose filter reloadReviews sets from the course id, the highlighted
 * review, the tag and the order. Call start first, because reloadReviews and loadCourse do nothing
 * until a course is set. Repository calls run on ioScheduler, deliver on uiScheduler, report back
 * through SingleLiveEvent fields, and are added to the base class's disposables.
 */
package com.ixrivik.app.presentation.screens.course.reviews

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.map
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.ixrivik.app.R
import com.ixrivik.app.repository.CourseRepository
import com.ixrivik.app.repository.DeepLinkRepository
import com.ixrivik.app.repository.ReviewRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.domain.model.CourseReviewOrder
import com.ixrivik.app.util.handleLoading
import com.ixrivik.app.util.toPresentation
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PCourseReview
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PRating
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.screens.course.reviews.adapter.CourseReviewDataSourceFactory
import com.ixrivik.app.presentation.views.state.ListViewState
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo

/** Errors shown by this screen: the default message unless the call names its own. */
private fun mapError(error: Throwable, defaultMessageRes: Int = R.string.error_default) = error.toPresentation(defaultMessageRes)

/**
 * Gives handleLoading's Single form its own name here; both this and withLoading are given the
 * same loading flag by every caller in this class.
 */
private fun <T> Single<T>.bind(loading: MutableLiveData<Boolean>) = handleLoading(loading)

private fun Completable.withLoading(loading: MutableLiveData<Boolean>) = handleLoading(loading)

class CourseReviewsViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val userRepository: UserRepository,
    private val reviewRepository: ReviewRepository,
    private val courseRepository: CourseRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val courseReviewDataSourceFactory: CourseReviewDataSourceFactory
) : BaseViewModel() {

    // The base class's container, also handed to the paging factory in init.
    private fun disposables() = disposables

    private val mutableLoading = SingleLiveEvent<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableError = SingleLiveEvent<PError>()
    val error: LiveData<PError> = mutableError

    private val mutableSignedInEvent = SingleLiveEvent<Unit>()
    val signedInEvent: LiveData<Unit> = mutableSignedInEvent

    private val mutableMarkedHelpfulEvent = SingleLiveEvent<Unit>()
    val markedHelpfulEvent: LiveData<Unit> = mutableMarkedHelpfulEvent

    private val mutableReportedEvent = SingleLiveEvent<Unit>()
    val reportedEvent: LiveData<Unit> = mutableReportedEvent

    private val mutableShareLink = SingleLiveEvent<Pair<Int, String>>()
    val shareLink: LiveData<Pair<Int, String>> = mutableShareLink

    private val mutableCourse = MutableLiveData<PCourse>()
    val course: LiveData<PCourse> = mutableCourse

    val reviews: LiveData<PagedList<PCourseReview>>
    val networkState: LiveData<ListViewState>
    val ratingText: LiveData<String>
    val tagRating: LiveData<PRating.PTagRating?>
    val ratingValue: LiveData<Float?>
    val reviewable: LiveData<Boolean>

    private var reviewTag: String? = null
    private var highlightedReview: PCourseReview? = null

    // A new order drops the highlighted review, so the highlight only affects the load made by
    // start; the setter then reloads the reviews at once.
    var order: CourseReviewOrder = CourseReviewOrder.RECENT
        set(value) {
            field = value
            highlightedReview = null
            reloadReviews()
        }

    init {
        // Hands the factory this view model's disposable container.
        courseReviewDataSourceFactory.setDisposables(disposables())

        // Pages of 20 with no placeholders, so the list holds only reviews that have already
        // loaded.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(20)
            .build()

        reviews = LivePagedListBuilder(courseReviewDataSourceFactory, config).build()
        // Follows the state of whichever data source the factory currently exposes; if that value
        // is null, the switched source is null and nothing is emitted.
        networkState = Transformations.switchMap(courseReviewDataSourceFactory.state) { it?.state }

        // With a tag, shows that tag's rating text; otherwise the course's overall rating text
        ratingText = course.map {
            // reviewTag is read when course emits, so this updates only on course changes. With
            // tag "t", the text of the tag rating whose id is "t" is used, or "" if none matches;
            // with no tag and no overall rating, it is also "".
            reviewTag?.let { tag ->
                it.ratingByTags?.find { rating -> rating.id == tag }?.text ?: ""
            } ?: it.rating?.text ?: ""
        }

        // Only the untagged view shows a tag rating, and it is the first of ratingByTags.
        tagRating = course.map {
            if (reviewTag == null) {
                it.ratingByTags?.firstOrNull()
            } else {
                null
            }
        }

        // Rounded overall value, hidden (null) while a tag filter is active.
        ratingValue = course.map {
            if (reviewTag == null) {
                it.rating?.valueRounded
            } else {
                null
            }
        }

        // Becomes false once the course reports reviewed, for example after loadCourse fetches a
        // fresh copy.
        reviewable = course.map { !it.reviewed }
    }

    // The tag and highlight are set before the course, so the course maps see the new tag when
    // they recompute and the reload uses both.
    fun start(course: PCourse, tag: String?, highlightedReview: PCourseReview?) {
        reviewTag = tag
        this.highlightedReview = highlightedReview
        mutableCourse.value = course
        reloadReviews()
    }

    fun markReviewHelpful(reviewId: Int, helpful: Boolean) {
        reviewRepository.markReviewHelpful(reviewId, helpful)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .withLoading(mutableLoading)
            .subscribe(
                { mutableMarkedHelpfulEvent.value = Unit },
                { mutableError.value = mapError(it) }
            )
            .addTo(disposables())
    }

    // Does nothing before start has set a course.
    fun reloadReviews() {
        mutableCourse.value?.let {
            courseReviewDataSourceFactory.updateFilter(it.id, highlightedReview, reviewTag, order)
        }
    }

    // Refetches the current course by id; the replacement value makes every derived LiveData above
    // recompute.
    fun loadCourse() {
        mutableCourse.value?.let {
            courseRepository.getCourse(it.id)
                .map { newCourse ->
                    newCourse.toPresentation()
                }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .bind(mutableLoading)
                .subscribe(
                    { newCourse -> mutableCourse.value = newCourse },
                    { error -> mutableError.value = mapError(error) }
                )
                .addTo(disposables())
        }
    }

    fun reportReview(reviewId: Int) {
        reviewRepository.reportReview(reviewId)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .withLoading(mutableLoading)
            .subscribe(
                { mutableReportedEvent.value = Unit },
                { mutableError.value = mapError(it) }
            )
            .addTo(disposables())
    }

    // A false answer becomes an Unauthorized error instead of the signed-in event; this call does
    // not touch the loading flag.
    fun checkSignedIn() {
        userRepository.isSignedIn()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                {
                    if (it) {
                        mutableSignedInEvent.value = Unit
                    } else {
                        mutableError.value = PError.Unauthorized()
                    }
                },
                { error -> mutableError.value = mapError(error) }
            )
            .addTo(disposables())
    }

    // The link is paired with the review id so the observer knows which review it belongs to;
    // failures use a share-specific message instead of the default.
    fun shareReview(review: PCourseReview) {
        deepLinkRepository.fetchCourseReviewShortLink(review.id)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .bind(mutableLoading)
            .subscribe(
                { mutableShareLink.value = Pair(review.id, it) },
                { mutableError.value = mapError(it, R.string.course_reviews_share_error) }
            )
            .addTo(disposables())
    }
}
