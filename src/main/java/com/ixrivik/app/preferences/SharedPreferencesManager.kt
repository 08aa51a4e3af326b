package com.ixrivik.app.preferences

import com.ixrivik.app.util2.Resource
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Date

/**
 * Settings are exposed as Rx streams. getToken is a Maybe, so a missing token completes empty
 * instead of emitting a value.
 */
interface SharedPreferencesManager {
  fun isDeviceRegistrationPending(): Single<Boolean>
  fun getToken(): Maybe<String>
  fun getLastUpdateSuggestionTime(): Single<Date>
  fun getLastAppVersion(): Single<Resource<String>>
  fun setLastAppVersion(appVersion: String): Completable
  fun setAppToken(token: String): Completable
  fun setGooglePaySetUp(isSetUp: Boolean): Completable
  fun setDeviceRegistrationPending(isPending: Boolean): Completable
  fun clearAppToken(): Completable
  fun setLastUpdateSuggestionTime(date: Date): Completable
  fun isGooglePaySetUp(): Single<Boolean>
}
