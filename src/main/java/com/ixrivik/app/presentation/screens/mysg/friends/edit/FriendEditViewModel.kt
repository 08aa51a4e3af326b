/*
 * Backs a screen for adding or editing a friend. It holds a mutable PFriend draft, mirrors its
 * names and avatar URL into LiveData for the view, and derives a validation state for each name.
 * The view pushes edits through the setters and then calls saveFriend, which stores the trimmed
 * names, checks both validations and chooses add or update depending on whether the draft has an
 * id. Each repository call subscribes on ioScheduler and delivers on uiScheduler, then reports
 * through one-shot event LiveData and a shared loading flag.
 */
package com.ixrivik.app.presentation.screens.mysg.friends.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.ixrivik.app.repository.FriendsRepository
import com.ixrivik.app.util.handleLoading as doLoading
import com.ixrivik.app.util.isValidName
import com.ixrivik.app.util.toPresentation as toPError
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PFriend
import com.ixrivik.app.presentation.common.model.PInputValidation
import com.ixrivik.app.presentation.common.model.PInputValidation.INVALID
import com.ixrivik.app.presentation.common.model.PInputValidation.VALID
import com.ixrivik.app.presentation.common.model.toDomain
import com.ixrivik.app.presentation.common.model.toPresentation
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class FriendEditViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val friendsRepository: FriendsRepository
) : BaseViewModel() {

    private val mutableFirstName = MutableLiveData<String>()
    private val mutableLastName = MutableLiveData<String>()
    private val mutableAvatarUrl = MutableLiveData<String>()

    private val addedEvents = SingleLiveEvent<Unit>()
    private val updatedEvents = SingleLiveEvent<Unit>()
    private val deletedEvents = SingleLiveEvent<Unit>()
    private val errorEvents = SingleLiveEvent<PError>()

    private val loading = MutableLiveData<Boolean>()

    /**
     * distinctUntilChanged drops a repeat of the same string, so when setFriend or a save re-sets
     * an unchanged name, the view is not notified again.
     */
    private val avatarUrlData: LiveData<String> = mutableAvatarUrl.distinctUntilChanged()
    private val firstNameData: LiveData<String> = mutableFirstName.distinctUntilChanged()
    private val lastNameData: LiveData<String> = mutableLastName.distinctUntilChanged()

    private val addedEventsData: LiveData<Unit> = addedEvents
    private val updatedEventsData: LiveData<Unit> = updatedEvents
    private val deletedEventsData: LiveData<Unit> = deletedEvents
    private val errorEventsData: LiveData<PError> = errorEvents
    private val loadingData: LiveData<Boolean> = loading

    /**
     * Transformations.map only computes while the result has an active observer, and isFormValid
     * reads .value directly. The view must therefore observe both validations, or their value
     * stays null and every save stops at the validity check.
     */
    private val firstNameValidationData = mutableFirstName.distinctUntilChanged().map { validateName(it) }
    private val lastNameValidationData = mutableLastName.distinctUntilChanged().map { validateName(it) }

    /**
     * This is the working draft: setFirstName and setLastName write straight into it, and
     * setFriend or a successful save replaces it.
     */
    private var friend: PFriend = PFriend()

    val avatarUrl: LiveData<String>
        get() = avatarUrlData

    val firstName: LiveData<String>
        get() = firstNameData

    val lastName: LiveData<String>
        get() = lastNameData

    val firstNameValidation: LiveData<PInputValidation>
        get() = firstNameValidationData

    val lastNameValidation: LiveData<PInputValidation>
        get() = lastNameValidationData

    val addedEventsLiveData: LiveData<Unit>
        get() = addedEventsData

    val updatedEventsLiveData: LiveData<Unit>
        get() = updatedEventsData

    val deletedEventsLiveData: LiveData<Unit>
        get() = deletedEventsData

    val errorEventsLiveData: LiveData<PError>
        get() = errorEventsData

    val loadingLiveData: LiveData<Boolean>
        get() = loadingData

    /**
     * Returns the draft instance itself, so a caller holding it sees later name edits.
     */
    fun getFriend() = friend

    fun setAvatarUrl(value: String) {
        mutableAvatarUrl.value = value
    }

    /**
     * Unlike setFirstName and setLastName, this does not trim, so names loaded here reach
     * validateName exactly as given.
     */
    fun setFriend(value: PFriend) {
        friend = value
        mutableFirstName.value = value.firstName
        mutableLastName.value = value.lastName
        mutableAvatarUrl.value = value.avatarUrl
    }

    /**
     * Trims before storing, so "  Ann " becomes "Ann" in both the LiveData and the draft, and a
     * name of only spaces is validated as empty.
     */
    fun setFirstName(value: String) {
        value.trim().let {
            mutableFirstName.value = it
            friend.firstName = it
        }
    }

    fun setLastName(value: String) {
        value.trim().let {
            mutableLastName.value = it
            friend.lastName = it
        }
    }

    fun deleteFriend() {
        // With no id the friend was never saved, so there is nothing to delete. The method returns
        // without touching loading or any event.
        val id = friend.id ?: return
        friendsRepository.deleteFriend(id)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .doLoading(loading)
            .subscribe(
                { deletedEvents.value = Unit },
                { errorEvents.value = it.toPError() }
            )
            .addTo(disposables)
    }

    fun saveFriend(firstName: String, lastName: String) {
        // The names are stored first because setValue on the main thread notifies observers
        // immediately, so the mapped validations are recomputed before isFormValid reads them.
        setFirstName(firstName)
        setLastName(lastName)

        if (!isFormValid()) {
            return
        }

        // A draft whose id is null is sent to addFriend. One loaded through setFriend with an id
        // is sent to updateFriend.
        if (friend.id == null) {
            addFriend()
        } else {
            updateFriend()
        }
    }

    private fun isFormValid(): Boolean {
        return firstNameValidationData.value == VALID && lastNameValidationData.value == VALID
    }

    private fun addFriend() {
        // The avatar URL travels separately from the draft. It is null if neither setAvatarUrl nor
        // setFriend has set it.
        friendsRepository.addFriend(friend.toDomain(), mutableAvatarUrl.value)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .doLoading(loading)
            .subscribe(
                {
                    // Replacing the draft with the returned friend means any id it carries sends a
                    // later save on this screen down the update branch.
                    setFriend(it.toPresentation())
                    addedEvents.value = Unit
                },
                { errorEvents.value = it.toPError() }
            ).addTo(disposables)
    }

    private fun updateFriend() {
        friendsRepository.updateFriend(friend.toDomain(), mutableAvatarUrl.value)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .doLoading(loading)
            .subscribe(
                {
                    // Reloads the draft and the LiveData from the repository result, so the fields
                    // show what was stored before the update event fires.
                    setFriend(it.toPresentation())
                    updatedEvents.value = Unit
                },
                { errorEvents.value = it.toPError() }
            ).addTo(disposables)
    }

    /**
     * Callers pass trimmed names, except when the value comes from setFriend.
     */
    private fun validateName(name: String): PInputValidation {
        // Maps the boolean from isValidName to the validation enum: false gives INVALID, true gives
        // VALID.
        return when (!name.isValidName()) {
            true -> INVALID
            false -> VALID
        }
    }
}
