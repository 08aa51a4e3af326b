/*
 * Declares the analytics events the app reports, covering screen and city views, sign-in, search,
 * course browsing, booking and course reviews. Booking events are tied together by an id:
 * startBookingFlow hands one out, and trackRateClicked, trackProviderClicked, trackLinkOffClicked,
 * trackCheckoutAbandoned and trackBookingCompleted then take it, as does removeBookingFlow.
 */
package com.ixrivik.app.analytics

import com.ixrivik.app.domain.model.AuthProvider
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.model.PUser
import com.ixrivik.app.presentation.common.model.PUtmParameters
import java.util.Date

interface AnalyticsTracker {
    fun identifyUser(user: PUser)
    fun setDeviceId(deviceId: String)
    fun resetUser()
    fun setUtmParameters(utmParameters: PUtmParameters)
    fun trackScreenView(screenName: String)
    fun trackCityView(citySlug: String, cityName: String)
    /**
     * Both slugs are nullable, so a recent search may name a city, a course or neither.
     */
    fun trackRecentSearchClicked(citySlug: String?, courseSlug: String?)
    fun trackCitySetFavorite(citySlug: String, cityName: String)
    fun trackCityUnsetFavorite(citySlug: String, cityName: String)
    fun trackSignIn(source: AuthProvider)
    fun trackSignOut()
    fun trackLoginClicked(source: AuthProvider)
    fun trackSignOutClicked()
    fun trackResetPasswordClicked()
    fun trackSignUp(source: AuthProvider)
    fun trackSearchInitiated(term: String, citySlug: String?, courseSlug: String?, date: Date, players: PlayerOption, holes: HoleOption)
    fun trackCourseView(courseSlug: String, courseName: String, courseZipCode: String?)
    fun trackCourseClicked(courseSlug: String, courseName: String, courseZipCode: String?, dateOfPlay: Date)
    fun trackCourseSetFavorite(courseSlug: String, courseName: String, courseZipCode: String?)
    fun trackCourseUnsetFavorite(courseSlug: String, courseName: String, courseZipCode: String?)
    fun trackCoursePreviousHole(courseName: String, hole: Int)
    fun trackCourseNextHole(courseName: String, hole: Int)
    fun trackGpsRangeFinderView(courseName: String)
    /**
     * Starts collecting the data of one booking; returns the id the later booking events take.
     */
    fun startBookingFlow(courseSlug: String, courseName: String, courseZipCode: String?, teeTimeDate: Date): String
    fun removeBookingFlow(bookingFlowId: String)
    /**
     * minorRateType may be null while majorRateType must be given; holes and isRiding describe the
     * chosen rate.
     */
    fun trackRateClicked(bookingFlowId: String, minorRateType: String?, majorRateType: MajorRateTypeOption, holes: HoleOption, isRiding: Boolean)
    /**
     * Takes the same arguments as startBookingFlow but no booking flow id, so this event stands
     * apart from the id-linked booking events.
     */
    fun trackTeeTimeClicked(courseSlug: String, courseName: String, courseZipCode: String?, teeTimeDate: Date)
    fun trackProviderClicked(bookingFlowId: String, isPrepay: Boolean, players: PlayerOption, provider: String)
    fun trackLinkOffClicked(bookingFlowId: String, players: PlayerOption, provider: String)
    fun trackCheckoutAbandoned(bookingFlowId: String, reservationToken: String)
    fun trackBookingCompleted(bookingFlowId: String, bookingId: String)
    fun trackCourseReviewsClicked(courseSlug: String, courseName: String, courseZipCode: String?, tagId: String?, tagName: String)
    fun trackCourseReviewStarted(courseSlug: String, courseName: String, courseZipCode: String?)
    fun trackCourseReviewSubmissionFailed(courseSlug: String, courseName: String, courseZipCode: String?)
    fun trackCourseReviewAdded(courseSlug: String, courseName: String, courseZipCode: String?)
    /**
     * Unlike the course events above, these four take the review id first and courseName before
     * courseSlug; both are String, so swapping them still compiles.
     */
    fun trackCourseReviewPhotoClicked(reviewId: Int, courseName: String, courseSlug: String, courseZipCode: String?)
    fun trackCourseReviewVideoPlayClicked(reviewId: Int, courseName: String, courseSlug: String, courseZipCode: String?)
    fun trackCourseReviewVideoFullscreenClicked(reviewId: Int, courseName: String, courseSlug: String, courseZipCode: String?)
    fun trackCourseReviewShared(reviewId: Int, courseName: String, courseSlug: String, courseZipCode: String?)
}
