package com.ixrivik.app.presentation.screens.splash

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.t
import com.ixrivik.app.core.device.DeviceInfo
import com.ixrivik.app.core.repository.AdvancedFilterRepository
import com.ixrivik.app.core.repository.AffiliateRepository
import com.ixrivik.app.core.repository.BannerRepository
import com.ixrivik.app.core.repository.DeepLinkRepository
import com.ixrivik.app.core.repository.MediaRepository
import com.ixrivik.app.core.repository.UserRepository
import com.ixrivik.app.data.remote.ApiException
import com.ixrivik.app.domain.model.UtmParameters
import com.ixrivik.app.extensions.LiveDataCombiner
import com.ixrivik.app.extensions.toPresentation
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PInitializationData
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.ui.common.livedata.SingleLiveEvent
import com.ixrivik.app.util.Optional
import g.a.a0
import g.a.b
import g.a.h0.f_2
import g.a.z

class SplashViewModel(
    private val uiScheduler: z,
    private val ioScheduler: z,
    userRepository: UserRepository,
    advancedFilterRepository: AdvancedFilterRepository,
    bannerRepository: BannerRepository,
    affiliateRepository: AffiliateRepository,
    private val deepLinkRepository: DeepLinkRepository,
    deviceInfo: DeviceInfo,
    mediaRepository: MediaRepository
) : BaseViewModel() {

    private var initialized = false
    private val initData = t<PInitializationData>()
    private val utmData = t<Optional<UtmParameters>>()
    private val errorEvent = SingleLiveEvent<PError>()

    /**
     * Emits only after both sources have a value; the UTM parameters are written onto the init
     * data object before it is delivered.
     */
    private val initLiveData = LiveDataCombiner.combine(initData, utmData) { initData, utmResource ->
        initData.apply {
            utmParameters = utmResource.data?.toPresentation()
        }
    }

    val initializationData: LiveData<PInitializationData>
        get() = initLiveData

    val errorLiveData: LiveData<PError> = errorEvent

    val isDeepLinkHandled: Boolean
        get() = initialized

    init {
        val advancedFilterTask = advancedFilterRepository.clearFilters()

        // Register the device only while its registration is pending
        val registrationTask = userRepository.isDeviceRegistered().m {
            if (it) {
                userRepository.registerDevice().t()
            } else {
                b.f()
            }
        }

        // Refresh the current user and sign out on an unauthorized response
        val refreshUserTask = userRepository.refreshUser()
            .n()
            .v { e ->
                if (e is ApiException && e.statusCode == 401) {
                    userRepository.signOut().t()
                } else {
                    b.f()
                }
            }

        // Prefetch the affiliates, media and banners
        val prefetchAffiliates: b = affiliateRepository.prefetch().t()
        val prefetchMedia: b = mediaRepository.prefetch().t()
        val prefetchBanners: b = bannerRepository.prefetch().t()

        // A device id failure becomes an empty value, so startup goes on without an id.
        val deviceIdSingle = deviceInfo.id
            .p { Optional(it) }
            .r { a0.o(Optional<String>()) }

        // Filters are cleared first; the remaining five tasks then run together, and the device id
        // is read only after all of them complete.
        val disposable = advancedFilterTask
            .c(
                b.p(
                    listOf(
                        registrationTask,
                        refreshUserTask,
                        prefetchAffiliates,
                        prefetchBanners,
                        prefetchMedia
                    )
                )
            )
            .d(deviceIdSingle)
            .p { optionalDeviceId -> PInitializationData(optionalDeviceId.data) }
            .w(ioScheduler)
            .q(uiScheduler)
            .u(f_2<PInitializationData> {
                initData.o(it)
            }, f_2<Throwable> {
                Log.e(TAG, "Error trying to run the initial setup", it)
                errorEvent.o(it.toPresentation())
            })

        g.a.m0.a.a(disposable, compositeDisposable)
    }

    fun clearUtmData() {
        utmData.o(Optional(null))
    }

    fun handleDeepLink(link: String) {
        // Set before parsing starts, so a restarted screen does not resolve the link again even
        // while this parse is still pending.
        initialized = true

        val disposable = deepLinkRepository.parse(link)
            .w(ioScheduler)
            .q(uiScheduler)
            .u(f_2<Optional<UtmParameters>> {
                utmData.o(it)
            }, f_2<Throwable> {
                Log.e(TAG, "Error trying to parse a deep link", it)
                utmData.o(Optional(null))
            })

        g.a.m0.a.a(disposable, compositeDisposable)
    }

    companion object {
        private const val TAG = "SplashViewModel"
    }
}
