/*
 * Drives the membership details screen from UserRepository with RxJava, doing work on ioScheduler
 * and setting LiveData from uiScheduler. The subscription in init streams the membership start
 * date, or fires reload when no start date is present. fetchMembershipLink and refreshUser are
 * one-shot requests whose progress is bound to loading. startDate and loading hold state, while
 * membershipLink, reload and error are SingleLiveEvents. Every subscription is added to
 * disposables from BaseViewModel.
 */
package com.ixrivik.app.presentation.screens.mysg.vipmembership

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.R
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.util.handleLoading as bind
import com.ixrivik.app.util.toPresentation
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import java.util.Date

class MembershipDetailsViewModel(
        private val uiScheduler: Scheduler,
        private val ioScheduler: Scheduler,
        private val userRepository: UserRepository
) : BaseViewModel() {

    private val startDateData = MutableLiveData<Date>()
    val startDate = startDateData as LiveData<Date>

    /**
     * Holds the details URL first and the one-time token second; the fragment destructures it as
     * (link, token).
     */
    private val membershipLinkEvent = SingleLiveEvent<Pair<String, String>>()
    val membershipLink = membershipLinkEvent as LiveData<Pair<String, String>>

    private val reloadEvent = SingleLiveEvent<Unit>()
    val reload = reloadEvent as LiveData<Unit>

    private val loadingData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingData

    private val errorEvent = SingleLiveEvent<PError>()
    val error = errorEvent as LiveData<PError>

    init {
        userRepository.observeMembership()
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({
                    // A missing value or start date fires reload instead of clearing startDate, so
                    // the last shown date stays on screen.
                    val startDate = it.value?.startDate
                    if (startDate != null) {
                        startDateData.value = startDate
                    } else {
                        reloadEvent.value = Unit
                    }
                }, {
                    errorEvent.value = it.toPresentation()
                }).addTo(disposables)
    }

    fun fetchMembershipLink() {
        // zip emits only when both the token and the user succeed; if either fails, the error
        // branch runs once.
        Singles.zip(userRepository.fetchOneTimeToken(), userRepository.getUser())
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .bind(loadingData)
                .subscribe({
                    val (token, user) = it
                    val link = user.value?.membership?.detailsUrl
                    if (link != null) {
                        membershipLinkEvent.value = link to token
                    } else {
                        // A user without a membership details URL gets a local error instead of a
                        // link.
                        errorEvent.value = PError.Local(R.string.membership_details_error)
                    }
                }, {
                    errorEvent.value = it.toPresentation()
                }).addTo(disposables)
    }

    fun refreshUser() {
        userRepository.refreshUser()
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .bind(loadingData)
                .subscribe(UserRefreshLogger, {
                    errorEvent.value = it.toPresentation()
                }).addTo(disposables)
    }
}
