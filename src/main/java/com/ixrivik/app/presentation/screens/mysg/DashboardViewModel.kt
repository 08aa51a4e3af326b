/*
 * Exposes the signed-in user to the dashboard screen. On creation it subscribes to the
 * repository's current-user stream, with work on the io scheduler and results on the ui scheduler.
 * Each emission is turned into membership, first-name and avatar LiveData, and stream errors
 * become a one-shot error event. refreshUser only asks the repository to fetch again, so fresh
 * data arrives through that same stream. Both subscriptions go into the base class's disposables.
 */
package com.ixrivik.app.presentation.screens.mysg

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.domain.model.User
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.util.toPresentation
import com.ixrivik.app.util2.Resource
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PUser
import com.ixrivik.app.presentation.common.model.toPresentation
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class DashboardViewModel(private val uiScheduler: Scheduler, private val ioScheduler: Scheduler, private val userRepository: UserRepository) : BaseViewModel() {

    /**
     * Holds the last emitted user so that user can map it on demand. It is null before the first
     * emission or when a resource carries no value.
     */
    private var domainUser: User? = null

    private val membershipMutable = MutableLiveData<Boolean>()
    val membershipData: LiveData<Boolean> = membershipMutable

    private val firstNameMutable = MutableLiveData<String>()
    val firstNameData: LiveData<String> = firstNameMutable

    private val avatarMutable = MutableLiveData<String>()
    val avatarData: LiveData<String> = avatarMutable

    private val errorEvent = SingleLiveEvent<PError>()
    val errorData: LiveData<PError> = errorEvent

    val user: PUser?
        get() = domainUser?.toPresentation()

    init {
        loadCurrentUser()
    }

    private fun loadCurrentUser() {
        userRepository.observeCurrentUser()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({ resource: Resource<User> ->
                domainUser = resource.value
                // A resource without a value resets the screen: no membership, and an empty name
                // and avatar instead of null.
                membershipMutable.value = resource.value?.membership != null
                firstNameMutable.value = resource.value?.firstName ?: ""
                avatarMutable.value = resource.value?.avatarUrl ?: ""
            }, {
                Log.e("DashboardViewModel", "Error observing the current user.", it)
                // Stream errors go to errorEvent, which observers read through errorData.
                errorEvent.value = it.toPresentation()
            })
            .addTo(disposables)
    }

    fun refreshUser() {
        userRepository.refreshUser()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({
                // Success is only logged. Failures of this call are logged too, but they are not
                // sent to errorData.
                Log.d("DashboardViewModel", "User fetched from the api successfully")
            }, {
                Log.e("DashboardViewModel", "Error trying to fetch the current user from the api", it)
            }).addTo(disposables)
    }
}
