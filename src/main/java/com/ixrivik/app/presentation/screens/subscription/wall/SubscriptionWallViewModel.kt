/*
 * Holds the membership banner's call-to-action URL and the user's VIP membership flag for the
 * subscription wall dialog. Both streams start at construction and deliver on the ui scheduler.
 * Their errors are only logged.
 */
package com.ixrivik.app.presentation.screens.subscription.wall

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.repository.BannerRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.common.base.BaseViewModel
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class SubscriptionWallViewModel(
    uiScheduler: Scheduler,
    ioScheduler: Scheduler,
    bannerRepository: BannerRepository,
    userRepository: UserRepository,
) : BaseViewModel() {
    private val membershipMutable = MutableLiveData<Boolean>()
    val membershipData: LiveData<Boolean> = membershipMutable

    /**
     * Null until the banner stream emits, and again whenever the banner value is null; the
     * fragment reads it when the positive button is tapped.
     */
    var landingUrl: String? = null

    init {
        bannerRepository
            .observeMembershipBanner()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({ landingUrl = it.value?.ctaUrl }, LandingUrlErrorLogger)
            .addTo(disposables)

        userRepository
            .observeIsVipMember()
            .subscribeOn(uiScheduler)
            .observeOn(uiScheduler)
            .subscribe({ membershipMutable.value = it }, MembershipErrorLogger)
            .addTo(disposables)
    }
}
