/*
 * Runs the app's startup work once, when the view model is created, and pairs its result with the
 * UTM data from a deep link before the splash screen moves on. The init block first resets the
 * advanced filters. It then runs device registration, the user refresh and the affiliate, banner
 * and media tasks together, and finally reads the installation id into initData.
 * initializationData is built from initData and utmData through zipWith, so the screen feeds
 * utmData by calling either handleDeepLink or clearUtmData. Failures of the chain as a whole reach
 * the screen through errorLiveData.
 */
package com.ixrivik.app.presentation.screens.splash

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.device.DeviceInfo
import com.ixrivik.app.repository.AdvancedFilterRepository
import com.ixrivik.app.repository.AffiliateRepository
import com.ixrivik.app.repository.BannerRepository
import com.ixrivik.app.repository.DeepLinkRepository
import com.ixrivik.app.repository.MediaRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.data.remote.ApiException
import com.ixrivik.app.domain.model.UtmParameters
import com.ixrivik.app.util.zipWith
import com.ixrivik.app.util.toPresentation
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PInitializationData
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.util2.Resource as Optional
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

class SplashViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    userRepository: UserRepository,
    advancedFilterRepository: AdvancedFilterRepository,
    bannerRepository: BannerRepository,
    affiliateRepository: AffiliateRepository,
    private val deepLinkRepository: DeepLinkRepository,
    deviceInfo: DeviceInfo,
    mediaRepository: MediaRepository
) : BaseViewModel() {

    /**
     * Only handleDeepLink sets this flag, and clearUtmData leaves it false. isDeepLinkHandled
     * exposes it, so the screen skips resolving the link again on later starts.
     */
    private var initialized = false
    private val initData = MutableLiveData<PInitializationData>()
    private val utmData = MutableLiveData<Optional<UtmParameters>>()
    private val errorEvent = SingleLiveEvent<PError>()

    /**
     * Changes the startup data object in place. An empty Optional gives null utmParameters.
     */
    private val initLiveData = initData.zipWith(utmData) { initData, utmResource ->
        initData.apply {
            utmParameters = utmResource.value?.toPresentation()
        }
    }

    val initializationData: LiveData<PInitializationData>
        get() = initLiveData

    val errorLiveData: LiveData<PError> = errorEvent

    val isDeepLinkHandled: Boolean
        get() = initialized

    init {
        val advancedFilterTask = advancedFilterRepository.resetAdvancedFilters()

        // Register the device only while its registration is pending
        val registrationTask = userRepository.isDeviceRegistrationPending().flatMapCompletable {
            // A failed registration completes quietly, so the other merged tasks go on.
            if (it) {
                userRepository.registerDevice().onErrorComplete()
            } else {
                Completable.complete()
            }
        }

        // Refresh the current user and sign out on an unauthorized response
        val refreshUserTask = userRepository.refreshUser()
            .ignoreElement()
            .onErrorResumeNext { e ->
                if (e is ApiException && e.statusCode == 401) {
                    // Only an ApiException with status 401 signs the user out. Any other refresh
                    // error, or a failed sign-out, still completes, so startup continues.
                    userRepository.signOut().onErrorComplete()
                } else {
                    Completable.complete()
                }
            }

        // Prefetch the affiliates, media and banners
        val prefetchAffiliates: Completable = affiliateRepository.refreshAffiliate().onErrorComplete()
        val prefetchMedia: Completable = mediaRepository.clearTempMedia().onErrorComplete()
        val prefetchBanners: Completable = bannerRepository.refreshBanners().onErrorComplete()

        // If reading the installation id fails, the result is an empty Optional, so initData gets
        // a null deviceId instead of an error.
        val deviceIdSingle = deviceInfo.installationId
            .map { Optional(it) }
            .onErrorResumeNext { Single.just(Optional<String>()) }

        // The filter reset runs alone first. The merge then subscribes to all five tasks at once
        // and completes when they all have. Errors from the reset or from the pending-registration
        // check are not swallowed, so they reach the error consumer below.
        val disposable = advancedFilterTask
            .andThen(
                Completable.merge(
                    listOf(
                        registrationTask,
                        refreshUserTask,
                        prefetchAffiliates,
                        prefetchBanners,
                        prefetchMedia
                    )
                )
            )
            .andThen(deviceIdSingle)
            .map { optionalDeviceId -> PInitializationData(optionalDeviceId.value) }
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(Consumer<PInitializationData> {
                initData.setValue(it)
            }, Consumer<Throwable> {
                Log.e(TAG, "Error trying to run the initial setup", it)
                // The screen shows this error and then finishes.
                errorEvent.setValue(it.toPresentation())
            })

        disposable.addTo(disposables)
    }

    fun clearUtmData() {
        // An empty Optional still gives utmData a value, so zipWith can pair it with initData.
        utmData.setValue(Optional(null))
    }

    fun handleDeepLink(link: String) {
        // The flag is set before parsing, so a restart while parsing is in progress does not
        // resolve the link a second time.
        initialized = true

        val disposable = deepLinkRepository.parseUtmLink(link)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(Consumer<Optional<UtmParameters>> {
                utmData.setValue(it)
            }, Consumer<Throwable> {
                Log.e(TAG, "Error trying to parse a deep link", it)
                // A link that fails to parse is treated the same as having no UTM data.
                utmData.setValue(Optional(null))
            })

        disposable.addTo(disposables)
    }

    companion object {
        private const val TAG = "SplashViewModel"
    }
}
