/*
 * Holds the state of the screen for writing a course review. setCourse stores the course and
 * starts loading the user and the affiliate counts. attachMedia adds a local image or video to the
 * list and uploads it. submitReview checks the form and sends only the ids of finished uploads.
 * All state lives in LiveData, and the media list is changed in place and then set again so that
 * observers see each change. Every Rx chain runs on ioScheduler, delivers on uiScheduler, and is
 * added to the base class's disposables.
 */
package com.ixrivik.app.presentation.screens.course.reviews.write

import android.annotation.SuppressLint
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixrivik.app.R
import com.ixrivik.app.util2.Resource
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.repository.AffiliateRepository
import com.ixrivik.app.repository.MediaRepository
import com.ixrivik.app.repository.ReviewRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.domain.model.SignedUrlType
import com.ixrivik.app.domain.model.User
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PLocalMedia
import com.ixrivik.app.util.isValidText
import com.ixrivik.app.util.toPresentation as toPError
import com.ixrivik.app.util.handleLoading

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class WriteCourseReviewViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val reviewRepository: ReviewRepository,
    private val userRepository: UserRepository,
    private val mediaRepository: MediaRepository,
    private val affiliateRepository: AffiliateRepository
) : BaseViewModel() {

    /**
     * -1 stands for no course until setCourse runs, and is also used when setCourse gets a null
     * id.
     */
    private var courseId: Int = -1

    /**
     * Starts as an empty list rather than null, so the `?.apply` and `?.remove` calls below always
     * act on a real list.
     */
    private val _mediaItems: MutableLiveData<MutableList<PLocalMedia>> = MutableLiveData<MutableList<PLocalMedia>>(mutableListOf())
    val mediaItems: LiveData<MutableList<PLocalMedia>> get() = _mediaItems

    private val _avatarUrl = MutableLiveData<String?>()
    val avatarUrl: LiveData<String?> get() = _avatarUrl

    private val _courseName = MutableLiveData<String>()
    val courseName: LiveData<String> get() = _courseName

    private val _videoTimeLimit = MutableLiveData<Int>()
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    /**
     * The first value is the image count and the second is the video count, as set in
     * updateMediaCounts.
     */
    private val _mediaCounts = MutableLiveData<Pair<Int, Int>>()
    val mediaCounts: LiveData<Pair<Int, Int>> get() = _mediaCounts

    private val _affiliateCounts = MutableLiveData<Pair<Int, Int>>()
    val affiliateCounts: LiveData<Pair<Int, Int>> get() = _affiliateCounts

    private val _uploading = MutableLiveData<Boolean>()
    val uploading: LiveData<Boolean> get() = _uploading

    private val _cameraUri = MutableLiveData<Uri?>()
    val cameraUri: LiveData<Uri?> get() = _cameraUri

    /**
     * These are kept apart so that failures from validation, upload and loading go to errors,
     * while a failed submission goes only to submitErrors.
     */
    private val _errors = SingleLiveEvent<PError>()
    private val _submitErrors = SingleLiveEvent<PError>()
    private val _submitEvents = SingleLiveEvent<Unit>()
    val errors: LiveData<PError> get() = _errors
    val submitErrors: LiveData<PError> get() = _submitErrors
    val submitEvents: LiveData<Unit> get() = _submitEvents

    // The names the screen observes these streams by.
    fun getMediaCountsLive(): LiveData<Pair<Int, Int>> = mediaCounts
    val affiliateCountsLive: LiveData<Pair<Int, Int>> get() = affiliateCounts
    val submitSignals: LiveData<Unit> get() = submitEvents
    val uploadErrors: LiveData<PError> get() = submitErrors
    val cameraUriLive: LiveData<Uri?> get() = cameraUri

    private val compositeDisposable get() = disposables

    /** A title is a text that starts with a letter (util's isValidText). */
    private fun String.isValidTitle() = isValidText()

    /**
     * Before the loads finish, these read 0 instead of null.
     */
    val affiliateFirstCount: Int get() = _affiliateCounts.value?.first ?: 0
    val affiliateSecondCount: Int get() = _affiliateCounts.value?.second ?: 0
    val mediaFirstCount: Int get() = _mediaCounts.value?.first ?: 0
    val mediaSecondCount: Int get() = _mediaCounts.value?.second ?: 0

    val videoTimeLimit: Int get() = _videoTimeLimit.value ?: 0

    /**
     * Call this first. It stores the course and then starts the user and affiliate loads. If the
     * user load succeeds, its own limit (when it has one) overwrites the videoTimeLimit given here.
     */
    fun setCourse(courseId: Int?, courseName: String?, videoTimeLimit: Int) {
        // A null id falls back to the -1 sentinel, and the review is still sent with that value.
        this.courseId = courseId ?: -1
        _courseName.value = courseName.orEmpty()
        _videoTimeLimit.value = videoTimeLimit

        loadCurrentUser()
        loadAffiliateCounts()
    }

    fun submitReview(rating: Float, title: String, comment: String) {
        // Submission stops at the first error found, so the screen shows only one message at a
        // time.
        validateReview(rating, title)?.let {
            _errors.value = it
            return
        }

        val videos = mutableListOf<String>()
        val images = mutableListOf<String>()

        // Only media with a set id are sent, so items still uploading or without an id are left
        // out. For example, Image(id "a") plus an uploading Video gives images ["a"] and no
        // videos.
        _mediaItems.value?.forEach { media ->
            when (media) {
                is PLocalMedia.Image -> media.id?.let { images.add(it) }
                is PLocalMedia.Video -> media.id?.let { videos.add(it) }
            }
        }

        // Empty or blank parts are passed as null instead of empty values, so a review with no
        // comment and no media sends three nulls.
        val submission = reviewRepository.createReview(
            courseId,
            rating,
            title,
            comment.takeIf { it.isNotBlank() },
            videos.takeIf { it.isNotEmpty() },
            images.takeIf { it.isNotEmpty() }
        )

        val sub = submission
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .handleLoading(_loading)
            .subscribe(
                {
                    _submitEvents.value = Unit
                },
                {
                    _submitErrors.value = it.toPError()
                }
            )
        // If the screen closes before the request finishes, disposing of it drops the result.
        sub.addTo(compositeDisposable)

    }


    fun attachMedia(item: PLocalMedia) {

        // The type of signed URL follows the media subtype, and the exhaustive when covers both
        // subtypes.
        val signedUrlType = when (item) {
            is PLocalMedia.Image -> SignedUrlType.PHOTO
            is PLocalMedia.Video -> SignedUrlType.VIDEO
        }

        // The item is inserted before the upload starts, so the screen shows it as loading right
        // away and the uploading flag turns true.
        insertMedia(item)

        val sub = mediaRepository.uploadMedia(signedUrlType, item.localPath.toString())
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                { id ->
                    _mediaItems.value = _mediaItems.value?.apply {
                        // This changes the same item object inside the list, and setting the list
                        // again makes observers redraw. The counts stay the same, so only the
                        // uploading flag is recomputed.
                        item.id = id
                        item.isLoading = false
                    }
                    updateUploadingFlag()
                },
                {
                    // A failed upload removes the item again, so a media item without an id never
                    // stays in the list.
                    removeMedia(item)
                    _errors.value = it.toPError()
                }
            )
        sub.addTo(compositeDisposable)

    }

    fun removeMedia(item: PLocalMedia) {
        // The list is changed in place, and an item that is not found is ignored. Setting the
        // value again is what notifies observers, because the list object itself stays the same.
        _mediaItems.value?.remove(item)
        _mediaItems.value = _mediaItems.value
        updateMediaCounts()
        updateUploadingFlag()
    }

    fun requestCameraUri(): Uri {
        // The uri is also posted to cameraUri so observers can read it after a configuration
        // change.
        val uri = mediaRepository.createTempMediaUri()
        _cameraUri.value = uri
        return uri
    }

    @SuppressLint("LongLogTag")
    fun deleteTemporaryFiles() {
        // The result is only logged. A failure here never reaches errors.
        val sub = mediaRepository.clearTempMedia()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                NoOpAction,
                LogErrorConsumer
            )
        sub.addTo(compositeDisposable)
    }

    private fun insertMedia(media: PLocalMedia) {
        media.isLoading = true
        _mediaItems.value = _mediaItems.value?.apply {
            // Videos are placed at the front of the list
            if (media is PLocalMedia.Video) {
                // For example, adding Image A, then Video V, then Image B gives [V, A, B].
                add(0, media)
            } else {
                add(media)
            }
        }
        updateMediaCounts()
        updateUploadingFlag()
    }

    private fun updateMediaCounts() {
        val list = _mediaItems.value
        if (list != null) {
            // For example, the list [Video, Image, Image] gives Pair(2, 1).
            _mediaCounts.value = Pair(
                list.count { it is PLocalMedia.Image },
                list.count { it is PLocalMedia.Video }
            )
        } else {
            _mediaCounts.value = Pair(0, 0)
        }
    }

    private fun updateUploadingFlag() {
        // This is true while any item is still uploading, and false when the list is null.
        _uploading.value = _mediaItems.value?.any { it.isLoading } ?: false
    }

    private fun validateReview(rating: Float, title: String): PError? {
        return when {
            // The order of checks matters: a blank title reports "missing" before the format
            // check. A rating of exactly 0 counts as no rating.
            title.isBlank() ->
                PError.Local(R.string.write_course_review_error_title_missing)

            !title.isValidTitle() ->
                PError.Local(R.string.write_course_review_error_title_format)

            rating == 0f ->
                PError.Local(R.string.write_course_review_error_rating_missing)

            else -> null
        }
    }

    private fun loadCurrentUser() {
        val sub = userRepository.getUser()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                { userResource: Resource<User> ->
                    _avatarUrl.value = userResource.value?.avatarUrl

                    // A user that is not loaded (value null) changes neither the avatar nor the
                    // limit.
                    val videoTimeLimit = userResource.value?.videoTimeLimit

                    // A null limit from the user data keeps the default given to setCourse.
                    videoTimeLimit?.let { _videoTimeLimit.value = it }
                },
                {
                    _errors.value = it.toPError()
                }
            )
        sub.addTo(compositeDisposable)
    }

    private fun loadAffiliateCounts() {
        val sub = affiliateRepository.getReviewLimits()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                { affiliateCounts: Pair<Int, Int> ->
                    _affiliateCounts.value = affiliateCounts
                    // Media counts are posted again here, so observers of both pairs get values
                    // once the affiliate counts arrive.
                    updateMediaCounts()
                },
                {
                    _errors.value = it.toPError()
                }
            )
        sub.addTo(compositeDisposable)
    }
}
