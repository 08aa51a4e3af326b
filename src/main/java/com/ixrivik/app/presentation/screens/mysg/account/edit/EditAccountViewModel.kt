/*
 * Holds the user being edited in one LiveData, filled from the repository's current-user stream as
 * soon as the view model is created, and derives every shown field from it with map. The focus,
 * frequency, skill level and avatar setters all go through saveProfile. saveProfile writes the
 * changed field, with the other fields' currently shown values, onto the user, publishes it at
 * once, sends the update, and restores the old values if the update fails. uploadAvatar uploads
 * the picture first and then saves its result through the same path. Failures are published as
 * PError events on errors, and savingState is handed to withLoadingState around saves and uploads.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit

import android.net.Uri
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.repository.MediaRepository
import com.ixrivik.app.domain.model.SignedUrlType
import com.ixrivik.app.domain.model.FocusOption
import com.ixrivik.app.domain.model.FrequencyOption
import com.ixrivik.app.domain.model.SkillLevelOption
import com.ixrivik.app.domain.model.User
import com.ixrivik.app.util.toPresentation as toPError
import com.ixrivik.app.util.handleLoading as withLoadingState
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PUser
import com.ixrivik.app.presentation.common.model.toPresentation

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

/*
* A View model to expose the current user's profile data i.e. avatar, full name, email, zip code
* Expose edit functionality
* */
class EditAccountViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val userRepository: UserRepository,
    private val mediaRepository: MediaRepository
) : BaseViewModel() {

    /**
     * The one source for every derived field below; it is written by the repository stream, by
     * setCurrentUser and by saveProfile.
     */
    private val currentUser = MutableLiveData<User>()
    private val savingState = MutableLiveData<Boolean>()
    private val mutableErrors = SingleLiveEvent<PError>()

    val saving: LiveData<Boolean> = savingState
    val errors: LiveData<PError> = mutableErrors

    init {
        // Runs before the mapped properties below are initialised, but they still pick up whatever
        // value currentUser holds when they are observed.
        loadCurrentUser()
    }

    val handicap = currentUser.map { it.handicap?.toPresentation() }
    val avatarUrl = currentUser.map { it.avatarUrl }
    val skillLevel = currentUser.map { it.skillLevel }
    val frequency = currentUser.map { it.frequency }
    val focus = currentUser.map { it.focus }
    /**
     * For example, firstName "Ana" and lastName "Lee" give "Ana Lee".
     */
    val fullName = currentUser.map { "${it.firstName} ${it.lastName}" }
    val email = currentUser.map { it.email }
    val zipCode = currentUser.map { it.zipCode }


    /**
     * Each parameter defaults to the value currently shown, so a setter that passes one field
     * leaves the others as displayed. A null option is stored as UNDEFINED, while a null avatar
     * URL stays null.
     */
    private fun saveProfile(
        avatarUrl: String? = this.avatarUrl.value,
        skillLevel: SkillLevelOption? = this.skillLevel.value,
        frequency: FrequencyOption? = this.frequency.value,
        focus: FocusOption? = this.focus.value
    ) {
        // With no user loaded yet, nothing is saved and no error is raised.
        currentUser.value?.let { user ->
            val previousAvatarUrl = user.avatarUrl
            // Snapshot of the four fields for the rollback in the error handler.
            val previousSkillLevel = user.skillLevel
            val previousFrequency = user.frequency
            val previousFocus = user.focus
            user.avatarUrl = avatarUrl
            user.skillLevel = skillLevel ?: SkillLevelOption.UNDEFINED
            user.frequency = frequency ?: FrequencyOption.UNDEFINED
            user.focus = focus ?: FocusOption.UNDEFINED
            // Setting the same instance again still notifies observers, so the new choice shows
            // before the server answers.
            currentUser.value = user
            // The user object is changed in place before the update runs; the previous values are
            // put back if the update fails. This subscription is not added to disposables.
            userRepository.updateUser(user)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .withLoadingState(savingState)
                .subscribe(
                    {
                        Log.d(TAG, "User profile updated successfully")
                    },
                    { error ->
                        Log.e(TAG, "Error trying to update user profile", error)
                        // Rollback: if focus was A and the user picked B, a failed update puts A
                        // back, republishes the user and then emits the error.
                        user.avatarUrl = previousAvatarUrl
                        user.skillLevel = previousSkillLevel
                        user.frequency = previousFrequency
                        user.focus = previousFocus
                        currentUser.value = user
                        mutableErrors.value = error.toPError()
                    }
                )
        }
    }

    /**
     * Results are not handled here and errors are only logged; a refreshed user is expected to arrive through the
     * observeCurrentUser stream.
     */
    fun refreshUser() {
        userRepository.refreshUser()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                { },
                { error -> Log.e(TAG, "Error trying to refresh user", error) }
            )
            .addTo(disposables)
    }

    private fun loadCurrentUser() {
        // Every emission replaces currentUser; the user is taken from the emitted item's value.
        userRepository.observeCurrentUser()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                { user ->
                    currentUser.value = user.value
                },
                { throwable ->
                    Log.e(TAG, "Error trying to fetch current user from db", throwable)
                    mutableErrors.value = throwable.toPError()
                }
            ).addTo(disposables)
    }

    fun getCurrentUser(): PUser? {
        // Null until a user has arrived from the stream or from setCurrentUser.
        return currentUser.value?.toPresentation()
    }

    fun setCurrentUser(user: PUser) {
        // Only replaces the local copy without saving it; the next emission from
        // observeCurrentUser overwrites it.
        currentUser.value = user.toDomain()
    }

    fun setFocus(focusOption: FocusOption) {
        saveProfile(focus = focusOption)
    }

    fun setFrequency(frequencyOption: FrequencyOption) {
        saveProfile(frequency = frequencyOption)
    }

    fun setSkillLevel(skillLevelOption: SkillLevelOption) {
        saveProfile(skillLevel = skillLevelOption)
    }

    fun setAvatarUrl(avatarUrl: String){
        saveProfile(avatarUrl = avatarUrl)
    }

    /**
     * Where the camera writes the new photo; kept here so it survives until the camera returns.
     */
    var cameraUri: Uri? = null
        private set

    /**
     * Remembers the new temporary Uri in cameraUri before returning it, so the photo can be found
     * after the camera returns.
     */
    fun createCameraUri(): Uri = mediaRepository.createTempMediaUri().also { cameraUri = it }

    /**
     * Uploads the taken or picked picture through the media API, then saves what the upload
     * yields as the avatar.
     */
    fun uploadAvatar(uri: Uri) {
        // A successful upload returns a string that setAvatarUrl saves, which starts a second
        // request, the profile update.
        mediaRepository.uploadMedia(SignedUrlType.PHOTO, uri.toString())
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .withLoadingState(savingState)
            .subscribe(
                { setAvatarUrl(it) },
                { error ->
                    Log.e(TAG, "Error trying to upload the avatar", error)
                    mutableErrors.value = error.toPError()
                }
            ).addTo(disposables)
    }

    /**
     * An empty avatar clears the photo on the server.
     */
    fun removeAvatar() {
        // Uses the same save path, so a failed removal restores the previous avatar.
        setAvatarUrl("")
    }

    companion object {
        private const val TAG = "EditAccountViewModel"
    }

}
