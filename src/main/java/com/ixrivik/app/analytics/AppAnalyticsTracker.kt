/*
 * Sends the app's analytics events to Firebase Analytics, keeps the MoEngage user profile and
 * install or update status current, and starts AppsFlyer attribution when the object is built.
 * Every event gets a fresh Bundle from createBaseParams, which holds the AppsFlyer key and UID,
 * any stored UTM values and the current user id, before event-specific fields are added. Booking
 * events share state through the bookingFlows map: startBookingFlow creates an entry under a
 * random id, rate and provider clicks write more fields into it, and checkout or completion events
 * read it back. Callers must keep the id from startBookingFlow and pass it to the later calls,
 * then drop it with removeBookingFlow.
 */
package com.ixrivik.app.analytics

import android.app.Application
import android.os.Bundle
import android.util.Log
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.model.AppStatus
import com.ixrivik.app.R
import com.ixrivik.app.data.remote.model.toRemote
import com.ixrivik.app.domain.model.AuthProvider
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.device.AppInfo
import com.ixrivik.app.preferences.SharedPreferencesManager
import com.ixrivik.app.presentation.common.model.PUser
import com.ixrivik.app.presentation.common.model.PUtmParameters
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Implements AnalyticsTracker. Firebase receives the events, MoEHelper receives the user profile
 * and app status, and AppsFlyerLib is used only while the object is built.
 */
class AppAnalyticsTracker(
    application: Application,
    private val firebaseAnalytics: FirebaseAnalytics,
    appsFlyer: AppsFlyerLib,
    private val moEHelper: MoEHelper,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val appInfo: AppInfo
) : AnalyticsTracker {
    /**
     * Keys are the UUID strings returned by startBookingFlow. Values are changed in place by
     * trackRateClicked and createBookingParams, so later events see what earlier clicks stored.
     * Entries stay until removeBookingFlow is called with their key.
     */
    private val bookingFlows = hashMapOf<String, BookingFlowData>()
    /**
     * Read once in init and then put into every event as af_dev_key.
     */
    private val appsFlyerDevKey: String
    /**
     * Read once, right after AppsFlyer is initialised, and put into every event as af_id.
     */
    private val appsFlyerUid: String
    /**
     * Stays null until setUtmParameters runs. Only events built after that call carry source,
     * medium or campaign.
     */
    private var utmParameters: PUtmParameters? = null
    /**
     * Zero means no signed-in user. createBaseParams adds user_id only for values above zero.
     */
    private var userId: Int = 0

    /**
     * The steps run in this order because the dev key must exist before init, the conversion
     * listener is registered by init, and the UID is fetched only after init and before start.
     */
    init {
        appsFlyerDevKey = application.resources.getString(R.string.appsflyer_dev_key)
        appsFlyer.init(appsFlyerDevKey, createAppsFlyerListener(), application)
        appsFlyerUid = appsFlyer.getAppsFlyerUID(application)
        appsFlyer.start(application)
    }

    /**
     * The Firebase user id and the MoEngage profile are set first. The local userId is set last,
     * so only events built after this call carry user_id.
     */
    override fun identifyUser(user: PUser) {
        setUserIdProperty(user)
        updateMoEUser(user)
        userId = user.id
    }

    /**
     * Stored as a Firebase user property, not as an event parameter, so it is attached to the user
     * rather than put into each Bundle.
     */
    override fun setDeviceId(id: String) {
        firebaseAnalytics.setUserProperty("device_id", id)
    }

    /**
     * userId is cleared here, so events built after a reset carry no user_id until identifyUser
     * runs again.
     */
    override fun resetUser() {
        firebaseAnalytics.setUserId(null)
        moEHelper.logoutUser()
        userId = 0
    }

    /**
     * The reference is kept as given and read each time createBaseParams runs. A second call
     * replaces the earlier values completely; they are not merged.
     */
    override fun setUtmParameters(parameters: PUtmParameters) {
        utmParameters = parameters
    }

    /**
     * citySlug and cityName are added through putCityParams on top of the base parameters.
     */
    override fun trackCityView(
        citySlug: String,
        cityName: String
    ) = firebaseAnalytics.logEvent(
        "city_view",
        createBaseParams()
            .apply {
                putCityParams(citySlug, cityName)
            }
    )

    /**
     * Either slug may be null. A null slug is left out of the Bundle, so an event can carry
     * neither key, one key or both.
     */
    override fun trackRecentSearchClicked(citySlug: String?, courseSlug: String?) =
        firebaseAnalytics.logEvent(
            "search_recent_clicked",
            createBaseParams()
                .apply {
                    citySlug?.let {
                        putString("city_slug", citySlug)
                    }

                    courseSlug?.let {
                        putString("course_slug", courseSlug)
                    }
                }
        )

    override fun trackCitySetFavorite(
        citySlug: String,
        cityName: String
    ) = firebaseAnalytics.logEvent(
        "city_set_favorite",
        createBaseParams()
            .apply {
                putCityParams(citySlug, cityName)
            }
    )

    override fun trackCityUnsetFavorite(
        citySlug: String,
        cityName: String
    ) = firebaseAnalytics.logEvent(
        "city_unset_favorite",
        createBaseParams()
            .apply {
                putCityParams(citySlug, cityName)
            }
    )

    /**
     * auth_source is the AuthProvider converted by toRemote. The same mapping is used by
     * login_clicked and sign_up.
     */
    override fun trackSignIn(source: AuthProvider) = firebaseAnalytics.logEvent(
        "sign_in",
        createBaseParams()
            .apply {
                putString("auth_source", source.toRemote())
            }
    )

    override fun trackSignOut() = firebaseAnalytics.logEvent(
        "sign_out",
        createBaseParams()
    )

    override fun trackLoginClicked(source: AuthProvider) =
        firebaseAnalytics.logEvent(
            "login_clicked",
            createBaseParams()
                .apply {
                    putString("auth_source", source.toRemote())
                }
        )

    override fun trackSignOutClicked() = firebaseAnalytics.logEvent(
        "sign_out_clicked",
        createBaseParams()
    )

    override fun trackResetPasswordClicked() = firebaseAnalytics.logEvent(
        "reset_password_clicked",
        createBaseParams()
    )

    override fun trackSignUp(source: AuthProvider) = firebaseAnalytics.logEvent(
        "sign_up",
        createBaseParams()
            .apply {
                putString("auth_source", source.toRemote())
            }
    )

    /**
     * Records a search with its term, optional city and course slugs, the date, and the player and
     * hole options.
     */
    override fun trackSearchInitiated(
        term: String,
        citySlug: String?,
        courseSlug: String?,
        date: Date,
        players: PlayerOption,
        holes: HoleOption
    ) = firebaseAnalytics.logEvent(
        "search_initiated",
        createBaseParams()
            .apply {
                putString("term", term)
                citySlug?.let {
                    putString("city_slug", citySlug)
                }

                courseSlug?.let {
                    putString("course_slug", courseSlug)
                }

                // Uses the private Date.format helper, which gives the pattern yyyy-MM-dd HH:mm:ss
                // in the device's default time zone.
                putString("date", date.format())
                // When toRemote gives null for the option, the event stores the text Any.
                // Otherwise it stores the number's string, such as 4 becoming "4".
                // putTeeTimeParams uses 1 instead for the same case.
                putString("players", players.toRemote()?.toString() ?: "Any")
                putString("holes", holes.toRemote()?.toString() ?: "Any")
            }
    )

    /**
     * The BookingFlowData here only carries values into putCourseParams. It is never stored in
     * bookingFlows, so this event touches no booking state.
     */
    override fun trackCourseView(
        courseSlug: String,
        courseName: String,
        courseZipCode: String?
    ) = firebaseAnalytics.logEvent(
        "course_view",
        createBaseParams()
            .apply {
                putCourseParams(
                    BookingFlowData(
                        courseSlug = courseSlug,
                        courseName = courseName,
                        courseZipCode = courseZipCode
                    )
                )
            }
    )

    /**
     * Logged under the event name screen_view, with the screen name passed in by the caller.
     */
    override fun trackScreenView(screenName: String) = firebaseAnalytics.logEvent(
        "screen_view",
        createBaseParams()
            .apply {
                putString("screen_name", screenName)
            }
    )

    override fun trackCourseClicked(
        courseSlug: String,
        courseName: String,
        courseZipCode: String?,
        dateOfPlay: Date
    ) = firebaseAnalytics.logEvent(
        "course_clicked",
        createBaseParams()
            .apply {
                putCourseParams(
                    BookingFlowData(
                        courseSlug = courseSlug,
                        courseName = courseName,
                        courseZipCode = courseZipCode
                    )
                )
                // Formats inline with the same pattern and locale as the Date.format helper, so
                // date matches the layout used by search_initiated.
                putString(
                    "date",
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(dateOfPlay)
                )
            }
    )

    override fun trackCourseSetFavorite(
        courseSlug: String,
        courseName: String,
        courseZipCode: String?
    ) = firebaseAnalytics.logEvent(
        "course_set_favorite",
        createBaseParams()
            .apply {
                putCourseParams(
                    BookingFlowData(
                        courseSlug = courseSlug,
                        courseName = courseName,
                        courseZipCode = courseZipCode
                    )
                )
            }
    )

    override fun trackCourseUnsetFavorite(
        courseSlug: String,
        courseName: String,
        courseZipCode: String?
    ) = firebaseAnalytics.logEvent(
        "course_unset_favorite",
        createBaseParams()
            .apply {
                putCourseParams(
                    BookingFlowData(
                        courseSlug = courseSlug,
                        courseName = courseName,
                        courseZipCode = courseZipCode
                    )
                )
            }
    )

    /**
     * hole is stored as an int parameter, unlike the other numbers in this class, which are
     * converted to strings.
     */
    override fun trackCoursePreviousHole(
        courseName: String,
        hole: Int
    ) = firebaseAnalytics.logEvent(
        "course_previous_hole",
        createBaseParams()
            .apply {
                putString("course_name", courseName)
                putInt("hole", hole)
            }
    )

    override fun trackCourseNextHole(courseName: String, hole: Int) =
        firebaseAnalytics.logEvent(
            "course_next_hole",
            createBaseParams()
                .apply {
                    putString("course_name", courseName)
                    putInt("hole", hole)
                }
        )

    override fun trackGpsRangeFinderView(courseName: String) =
        firebaseAnalytics.logEvent(
            "gps_range_finder_view",
            createBaseParams()
                .apply {
                    putString("course_name", courseName)
                }
        )

    /**
     * Opens a booking flow and returns its new id. The id keys the course, zip code and tee time
     * stored for later booking events.
     */
    override fun startBookingFlow(
        courseSlug: String,
        courseName: String,
        courseZipCode: String?,
        teeTimeDate: Date
    ): String {
        val id = UUID.randomUUID().toString()
        bookingFlows[id] =
                BookingFlowData(
                    courseSlug = courseSlug,
                    courseName = courseName,
                    courseZipCode = courseZipCode,
                    teeTimeDate = teeTimeDate
                )

        // booking_initiated carries only the base parameters. The course and tee time just stored
        // show up only in later events that read the flow.
        firebaseAnalytics.logEvent("booking_initiated",
            createBaseParams())

        return id
    }

    /**
     * After removal, any event that passes this id finds no entry and logs only the base
     * parameters and its own explicit values.
     */
    override fun removeBookingFlow(bookingFlowId: String) {
        bookingFlows.remove(bookingFlowId)
    }

    /**
     * The rate choice is written into the stored flow first, so that the put helpers below read
     * the updated entry. If the id is unknown, the update is skipped and the helpers add nothing.
     */
    override fun trackRateClicked(
        bookingFlowId: String,
        minorRateType: String?,
        majorRateType: MajorRateTypeOption,
        holes: HoleOption,
        isRiding: Boolean
    ) = firebaseAnalytics.logEvent(
        "rate_clicked",
        createBaseParams()
            .apply {
                // Each of the four fields is overwritten, even with null. A null minorRateType
                // therefore removes one stored by an earlier click.
                bookingFlows[bookingFlowId]?.apply {
                    this.minorRateType = minorRateType
                    this.majorRateType = majorRateType
                    this.holes = holes
                    this.isRiding = isRiding
                }

                putCourseParams(bookingFlows[bookingFlowId])
                putRateParams(bookingFlows[bookingFlowId])
                putTeeTimeParams(bookingFlows[bookingFlowId])
            }
    )

    /**
     * Not tied to a booking flow. Course and tee time are added from a temporary BookingFlowData,
     * so players, holes and rate fields never appear here.
     */
    override fun trackTeeTimeClicked(
        courseSlug: String,
        courseName: String,
        courseZipCode: String?,
        teeTimeDate: Date
    ) = firebaseAnalytics.logEvent(
        "time_clicked",
        createBaseParams()
            .apply {
                val data =
                        BookingFlowData(
                            courseSlug = courseSlug,
                            courseName = courseName,
                            courseZipCode = courseZipCode,
                            teeTimeDate = teeTimeDate
                        )

                putCourseParams(data)
                putTeeTimeParams(data)
            }
    )

    /**
     * createBookingParams stores isPrepay, players and provider in the flow before building the
     * event. Later checkout and completion events then carry these values too.
     */
    override fun trackProviderClicked(
        bookingFlowId: String,
        isPrepay: Boolean,
        players: PlayerOption,
        provider: String
    ) = firebaseAnalytics.logEvent(
        "provider_clicked",
        createBookingParams(bookingFlowId, isPrepay, players, provider)
    )

    /**
     * isPrepay is passed as null. This clears any is_prepaid value stored by an earlier provider
     * click, for this event and for any later event on the same flow.
     */
    override fun trackLinkOffClicked(
        bookingFlowId: String,
        players: PlayerOption,
        provider: String
    ) = firebaseAnalytics.logEvent(
        "link_off_clicked",
        createBookingParams(bookingFlowId, null, players, provider)
    )

    /**
     * Reads the flow without changing it, so the event reports whatever earlier rate and provider
     * clicks stored. An unknown id leaves only the base parameters and reservation_token.
     */
    override fun trackCheckoutAbandoned(bookingFlowId: String, reservationToken: String) =
        firebaseAnalytics.logEvent(
            "checkout_abandoned",
            createBaseParams()
                .apply {
                    val data = bookingFlows[bookingFlowId]

                    putCourseParams(data)
                    putRateParams(data)
                    putTeeTimeParams(data)
                    putProviderParams(data)

                    putString("reservation_token", reservationToken)
                }
        )

    /**
     * Sends every stored group of flow fields plus booking_id. The flow entry is not removed here;
     * the caller does that through removeBookingFlow.
     */
    override fun trackBookingCompleted(
        bookingFlowId: String,
        bookingId: String
    ) = firebaseAnalytics.logEvent(
        "booking_completed",
        createBaseParams()
            .apply {
                val data = bookingFlows[bookingFlowId]

                putCourseParams(data)
                putRateParams(data)
                putTeeTimeParams(data)
                putProviderParams(data)

                putString("booking_id", bookingId)
            }
    )

    /**
     * tag_name is always added, while tag_id is added only when it is non-null.
     */
    override fun trackCourseReviewsClicked(
        courseSlug: String,
        courseName: String,
        courseZipCode: String?,
        tagId: String?,
        tagName: String
    ) = firebaseAnalytics.logEvent(
        "course_reviews_clicked",
        createBaseParams()
            .apply {
                putCourseParams(
                    BookingFlowData(
                        courseSlug = courseSlug,
                        courseName = courseName,
                        courseZipCode = courseZipCode,
                    )
                )

                putString("tag_name", tagName)
                tagId?.let {
                    putString("tag_id", tagId)
                }
            }
    )

    override fun trackCourseReviewStarted(
        courseSlug: String,
        courseName: String,
        courseZipCode: String?
    ) = firebaseAnalytics.logEvent(
        "course_review_started",
        createBaseParams()
            .apply {
                putCourseParams(
                    BookingFlowData(
                        courseSlug = courseSlug,
                        courseName = courseName,
                        courseZipCode = courseZipCode
                    )
                )
            }
    )

    override fun trackCourseReviewSubmissionFailed(
        courseSlug: String,
        courseName: String,
        courseZipCode: String?
    ) = firebaseAnalytics.logEvent(
        "course_review_submission_failed",
        createBaseParams()
            .apply {
                putCourseParams(
                    BookingFlowData(
                        courseSlug = courseSlug,
                        courseName = courseName,
                        courseZipCode = courseZipCode
                    )
                )
            }
    )

    override fun trackCourseReviewAdded(
        courseSlug: String,
        courseName: String,
        courseZipCode: String?
    ) = firebaseAnalytics.logEvent(
        "course_review_added",
        createBaseParams()
            .apply {
                putCourseParams(
                    BookingFlowData(
                        courseSlug = courseSlug,
                        courseName = courseName,
                        courseZipCode = courseZipCode
                    )
                )
            }
    )

    /**
     * The review id is stored as a string. The photo, video play, fullscreen and share events do
     * this in the same way.
     */
    override fun trackCourseReviewPhotoClicked(
        reviewId: Int,
        courseName: String,
        courseSlug: String,
        courseZipCode: String?
    ) = firebaseAnalytics.logEvent(
        "course_review_photo_clicked",
        createBaseParams()
            .apply {
                putCourseParams(
                    BookingFlowData(
                        courseName = courseName,
                        courseSlug = courseSlug,
                        courseZipCode = courseZipCode
                    )
                )

                putString("review_id", reviewId.toString())
            }
    )

    override fun trackCourseReviewVideoPlayClicked(
        reviewId: Int,
        courseName: String,
        courseSlug: String,
        courseZipCode: String?
    ) = firebaseAnalytics.logEvent(
        "course_review_video_play_clicked",
        createBaseParams()
            .apply {
                putCourseParams(
                    BookingFlowData(
                        courseName = courseName,
                        courseSlug = courseSlug,
                        courseZipCode = courseZipCode
                    )
                )

                putString("review_id", reviewId.toString())
            }
    )

    override fun trackCourseReviewVideoFullscreenClicked(
        reviewId: Int,
        courseName: String,
        courseSlug: String,
        courseZipCode: String?
    ) = firebaseAnalytics.logEvent(
        "course_review_video_fullscreen_clicked",
        createBaseParams()
            .apply {
                putCourseParams(
                    BookingFlowData(
                        courseName = courseName,
                        courseSlug = courseSlug,
                        courseZipCode = courseZipCode
                    )
                )

                putString("review_id", reviewId.toString())
            }
    )

    override fun trackCourseReviewShared(
        reviewId: Int,
        courseName: String,
        courseSlug: String,
        courseZipCode: String?
    ) = firebaseAnalytics.logEvent(
        "course_review_shared",
        createBaseParams()
            .apply {
                putCourseParams(
                    BookingFlowData(
                        courseName = courseName,
                        courseSlug = courseSlug,
                        courseZipCode = courseZipCode
                    )
                )

                putString("review_id", reviewId.toString())
            }
    )

    /**
     * citySlug is stored even when null, unlike the other helpers, which skip null values.
     */
    private fun Bundle.putCityParams(
        citySlug: String?,
        cityName: String
    ) {
        putString("city_slug", citySlug)
        putString("city_name", cityName)
    }

    /**
     * A null data value or a null field adds nothing. Events built from a missing flow therefore
     * lack the course keys instead of carrying nulls.
     */
    private fun Bundle.putCourseParams(data: BookingFlowData?) {
        data?.courseSlug?.let {
            putString("course_slug", it)
        }

        data?.courseName?.let {
            putString("course_name", it)
        }

        data?.courseZipCode?.let {
            putString("course_zip_code", it)
        }
    }

    /**
     * majorRateType is stored after conversion with toRemote. minorRateType is stored as given.
     */
    private fun Bundle.putRateParams(data: BookingFlowData?) {
        data?.minorRateType?.let {
            putString("minor_rate_type", it)
        }

        data?.majorRateType?.let {
            putString("major_rate_type", it.toRemote())
        }
    }

    /**
     * Adds the tee time and play options that are present. Each missing field is skipped on its
     * own.
     */
    private fun Bundle.putTeeTimeParams(data: BookingFlowData?) {
        data?.teeTimeDate?.let {
            putString("tee_time_date", it.format())
        }

        data?.players?.let {
            // When toRemote gives null for a set option, 1 is reported. For example, an option
            // with no remote number becomes players "1", not "Any".
            val players = it.toRemote() ?: 1
            putString("players", players.toString())
        }

        data?.holes?.let {
            val holes = it.toRemote() ?: 1
            putString("holes", holes.toString())
        }

        // Booleans are stored as the strings true or false. Note that isPrepay is written under
        // the key is_prepaid.
        data?.isRiding?.let {
            putString("is_riding", it.toString())
        }

        data?.isPrepay?.let {
            putString("is_prepaid", it.toString())
        }
    }

    /**
     * The provider code is stored only when the flow has one, which createBookingParams sets.
     */
    private fun Bundle.putProviderParams(data: BookingFlowData?) {
        data?.provider?.let {
            putString("provider_code", it)
        }
    }

    /**
     * Writes isPrepay, players and provider into the stored flow, including nulls, and then adds
     * course, rate, tee-time and provider parameters from it. An unknown id gives just the base
     * parameters.
     */
    private fun createBookingParams(
        bookingFlowId: String,
        isPrepay: Boolean?,
        players: PlayerOption,
        provider: String?
    ): Bundle = createBaseParams()
        .apply {
            bookingFlows[bookingFlowId]?.apply {
                this.isPrepay = isPrepay
                this.players = players
                this.provider = provider
            }

            putCourseParams(bookingFlows[bookingFlowId])
            putRateParams(bookingFlows[bookingFlowId])
            putTeeTimeParams(bookingFlows[bookingFlowId])
            putProviderParams(bookingFlows[bookingFlowId])
        }

    /**
     * A new formatter is made on each call. Locale.US keeps the digits ASCII, and the time zone is
     * the device default.
     */
    private fun Date.format() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(this)

    /**
     * The conversion callbacks decide MoEngage install or update status. The attribution callbacks
     * only write to the debug log.
     */
    private fun createAppsFlyerListener() = object : AppsFlyerConversionListener {
        // A first launch reports the install; otherwise an older stored version reports an update
        override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
            // A null map, a missing is_first_launch key or a value that is not a Boolean makes the
            // cast give null, so nothing is tracked.
            if (data == null) return
            val isFirstLaunch = data["is_first_launch"] as? Boolean
            isFirstLaunch?.let {
                when {
                    it -> {
                        // On a first launch the install event is logged, MoEngage is told INSTALL,
                        // and the current version is saved as the baseline for later update
                        // checks.
                        trackInstall(data)
                        moEHelper.setAppStatus(AppStatus.INSTALL)
                        persistCurrentAppVersion()
                    }
                    else -> {
                        // No status is set when no version is stored or compareVersion does not
                        // return a positive value. In that case the stored version is also left
                        // unchanged.
                        val version = readStoredAppVersion()
                        if (version != null && appInfo.compareVersion(version) > 0) {
                            moEHelper.setAppStatus(AppStatus.UPDATE)
                            persistCurrentAppVersion()
                        }
                    }
                }
            }
        }
        // Failures are only logged; nothing is retried and no state changes.
        override fun onConversionDataFail(error: String?) {
            Log.d("AppAnalytics", "error onAttributionFailure : $error")
        }
        // Each attribution key and its value are logged on its own line at debug level.
        override fun onAppOpenAttribution(conversionData: MutableMap<String, String>) {
            conversionData.keys.forEach { key ->
                Log.d("AppAnalytics", "onAppOpen_attribute: $key = ${conversionData[key]}")
            }
        }
        override fun onAttributionFailure(errorMessage: String) 
        {
            Log.d("AppAnalytics", "error onAttributionFailure : $errorMessage")
        }
    }

    /**
     * Builds a new Bundle on each call, so no parameters leak from one event to another. The
     * AppsFlyer key and UID are always present.
     */
    private fun createBaseParams() = Bundle()
            .apply {
                putString("af_dev_key", appsFlyerDevKey)
                putString("af_id", appsFlyerUid)

                // Each UTM field is added only when it is non-null, so a partial set of parameters
                // gives a partial set of keys.
                utmParameters?.let { utmParameters ->
                    val source = utmParameters.source

                    source?.let {
                        putString("source", source)
                    }

                    val medium = utmParameters.medium

                    medium?.let {
                        putString("medium", medium)
                    }

                    val campaign = utmParameters.campaign

                    campaign?.let {
                        putString("campaign", campaign)
                    }
                }

                // A reset user, with userId at 0, gives events with no user_id key at all.
                if (userId > 0) {
                    putString("user_id", userId.toString())
                }
            }

    /**
     * The same timestamp string is used for the app_install_date user property and the
     * install_time parameter, so the two always match.
     */
    private fun trackInstall(data: Map<String, Any>) {
        val installTime = Date().format()
        setInstallDateProperty(installTime)

        firebaseAnalytics.logEvent(
            "install",
            createBaseParams()
                .apply {
                    putString("install_time", installTime)

                    // click_time and af_status come from the AppsFlyer conversion map and are
                    // stored with toString. Keys missing from the map are left out, and af_status
                    // is renamed install_type.
                    data["click_time"]?.let {
                        putString("click_time", it.toString())
                    }

                    data["af_status"]?.let {
                        putString("install_type", it.toString())
                    }
                }
        )
    }

    private fun setInstallDateProperty(installTime: String) =
        firebaseAnalytics.setUserProperty("app_install_date", installTime)

    private fun persistCurrentAppVersion() {
        // The save is started with subscribe and not awaited, and the call has no success or error
        // handlers.
        sharedPreferencesManager.setLastAppVersion(appInfo.currentVersion).subscribe()
    }

    /**
     * blockingGet holds the calling thread, here the conversion callback, until the stored version
     * is read.
     */
    private fun readStoredAppVersion(): String? =
        sharedPreferencesManager.getLastAppVersion().blockingGet().value

    /**
     * The numeric user id is converted to a string for Firebase.
     */
    private fun setUserIdProperty(user: PUser) = firebaseAnalytics.setUserId(user.id.toString())

    /**
     * The user id serves as both the MoEngage unique id and the alias. The full name joins the
     * first and last names with one space, and ZIP_CODE is set only when the user has a zip code.
     */
    private fun updateMoEUser(user: PUser) {
        moEHelper.apply {
            setUniqueId(user.id)
            setAlias(user.id)
            setFullName("${user.firstName} ${user.lastName}")
            setFirstName(user.firstName)
            setLastName(user.lastName)
            setEmail(user.email)
            user.zipCode?.let { it -> setUserAttribute("ZIP_CODE", it) }
        }
    }

    /**
     * Every field is a nullable var, so the same type serves as a temporary carrier for single
     * events and as the shared record that booking calls update in place.
     */
    private data class BookingFlowData(
        var courseName: String? = null,
        var courseSlug: String? = null,
        var courseZipCode: String? = null,
        var minorRateType: String? = null,
        var majorRateType: MajorRateTypeOption? = null,
        var teeTimeDate: Date? = null,
        var provider: String? = null,
        var players: PlayerOption? = null,
        var holes: HoleOption? = null,
        var isRiding: Boolean? = null,
        var isPrepay: Boolean? = null,
        var bookingId: String? = null
    )
}
