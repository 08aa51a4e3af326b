package com.ixrivik.app.analytics

import com.ixrivik.app.domain.model.AuthProvider
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.model.PUser
import com.ixrivik.app.presentation.common.model.PUtmParameters
import java.util.Date

/**
 * Contract for reporting screens, actions, searches, bookings, errors and auth events, and for
 * setting user, session and device properties.
 */
interface AnalyticsTracker {
    fun trackScreen(screenName: String)
    fun trackAction(actionName: String, osLabel: String)
    fun trackBookingDetails(coursePath: String, courseName: String, dateUnix: String, teetime: Date, player: PlayerOption, holes: HoleOption)
    fun trackSignupFlow(stepName: String, paramName1: String, paramValue1: String, paramName2: String, paramValue2: String)
    fun trackLoginStep(strategyName: String, paramName1: String, paramValue1: String)
    fun trackRegisterStep(strategyName: String, paramName1: String, paramValue1: String)
    fun trackWarning(message: String)
    fun trackPurchase(itemName: String, itemCategory: String)
    fun trackShare(contentType: String, itemName: String, medium: String)
    fun trackSearchQuery(paramName1: String, paramValue1: String, paramName2: String)
    fun trackAuthProvider(authProvider: AuthProvider)
    fun trackAuthFailure(authProvider: AuthProvider)
    fun setUserId(id: String)
    fun clearUserId()
    fun resetUser()
    fun clearSession()
    /**
     * Takes the whole presentation-layer user, while setUserId sets only the identifier.
     */
    fun setUser(pUser: PUser)
    fun setAuthProvider(authProvider: AuthProvider)
    /**
     * Builds an identifier from the course name, id, dateUnix string and tee time.
     */
    fun getDatedId(courseName: String, id: String, dateUnix: String, teetime: Date): String
    fun setDeviceProperty(name: String, value: String)
    fun setSessionProperty(name: String, value: String)
    fun setUserProperty(name: String, value: String)
    fun trackCountEvent(key: String, value: Int)
    fun trackPairEvent(key: String, value: String)
    /**
     * trackIntEvent, trackIntStatus, trackIntResult and trackIntAction share one shape: an Int
     * followed by key, name and value strings.
     */
    fun trackIntEvent(param: Int, key: String, name: String, value: String)
    fun trackIndexEvent(label: String, index: Int)
    fun trackCourseEvent(actionName1: String, actionName2: String, itemName: String)


    fun trackDatedEvent(eventName: String, courseName: String, id: String, teetime: Date)
    fun trackTeeTimeSearch(date: String, course: String, golf: MajorRateTypeOption, player: HoleOption, isRainOutInsuranceAdded: Boolean)
    fun trackRoundSearch(date: String, isRainOutInsuranceAdded: Boolean, player: PlayerOption, course: String)
    fun trackPlayerSelection(date: String, player: PlayerOption, course: String)
    fun trackIntStatus(param: Int, key: String, name: String, value: String)
    fun trackIntResult(param: Int, key: String, name: String, value: String)
    fun trackIntAction(param: Int, key: String, name: String, value: String)
    fun trackDatedAction(eventName: String, itemLabel: String, itemCategory: String, teetime: Date)
    fun trackRoundDetails(teetime: String, players: String, coursePath: String)

    fun trackError(message: String)
    fun trackReady()
    fun trackUtmParameters(utmParameters: PUtmParameters)
}
