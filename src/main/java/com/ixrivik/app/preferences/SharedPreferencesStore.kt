/*
 * Implements SharedPreferencesManager over a single private SharedPreferences file. Each getter
 * and setter wraps its read or write in an Rx create call. The preference is therefore touched
 * only on subscription, on the subscriber's scheduler, and again on every resubscription. Setters
 * use apply, which changes the in-memory value at once, so each Completable finishes before the
 * disk write does.
 */
package com.ixrivik.app.preferences

import android.content.Context
import com.ixrivik.app.util2.Resource
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.Date

class SharedPreferencesStore(context: Context) : SharedPreferencesManager {

  /**
   * Mode 0 is MODE_PRIVATE.
   */
  private val prefs = context.getSharedPreferences(PREF_FILE, 0)

  /**
   * Defaults to false when the flag has never been written; isGooglePaySetUp follows the same
   * rule.
   */
  override fun isDeviceRegistrationPending(): Single<Boolean> {
    return Single.create { emitter: SingleEmitter<Boolean> ->
      emitter.onSuccess(
          prefs.getBoolean(PREF_IS_DEVICE_REGISTRATION_PENDING, false)
      )
    }
  }

  override fun getToken(): Maybe<String> {
    return Maybe.create { emitter: MaybeEmitter<String> ->
      val maybeToken = prefs.getString(PREF_APP_TOKEN, null)
      if (maybeToken != null) {
        emitter.onSuccess(maybeToken)
      } else {
        emitter.onComplete()
      }
    }
  }

  override fun getLastUpdateSuggestionTime(): Single<Date> {
    return Single.create { singleSubscriber: SingleEmitter<Date> ->
      val maybeTime = prefs.getLong(PREF_LAST_UPDATE_SUGGESTION_TIME, 0L)
      singleSubscriber.onSuccess(Date(maybeTime))
    }
  }

  override fun getLastAppVersion(): Single<Resource<String>> =
      Single.create { singleSubscriber: SingleEmitter<Resource<String>> ->
        val resource = prefs.getString(PREF_LAST_APP_VERSION, null)
        // The stored string is null when no version was ever saved, and it is wrapped unchanged.
        singleSubscriber.onSuccess(Resource(resource))
      }

  override fun setLastAppVersion(appVersion: String): Completable =
      Completable.create { emitter: CompletableEmitter ->
        prefs.edit().putString(PREF_LAST_APP_VERSION, appVersion).apply()
        emitter.onComplete()
      }

  override fun setAppToken(token: String): Completable {
    return Completable.create { emitter: CompletableEmitter ->
      prefs.edit().putString(PREF_APP_TOKEN, token).apply()
      emitter.onComplete()
    }
  }

  override fun setGooglePaySetUp(isSetUp: Boolean): Completable =
      Completable.create { emitter: CompletableEmitter ->
        prefs.edit().putBoolean(PREF_IS_GOOGLE_PAY_SET_UP, isSetUp).apply()
        emitter.onComplete()
      }

  override fun setDeviceRegistrationPending(isPending: Boolean): Completable {
    return Completable.create { emitter: CompletableEmitter ->
      prefs.edit().putBoolean(PREF_IS_DEVICE_REGISTRATION_PENDING, isPending).apply()
      emitter.onComplete()
    }
  }

  override fun clearAppToken(): Completable {
    return Completable.create { emitter: CompletableEmitter ->
      prefs.edit().putString(PREF_APP_TOKEN, null).apply()
      emitter.onComplete()
    }
  }

  override fun setLastUpdateSuggestionTime(date: Date): Completable {
    return Completable.create { emitter: CompletableEmitter ->
      prefs.edit().putLong(PREF_LAST_UPDATE_SUGGESTION_TIME, date.time).apply()
      emitter.onComplete()
    }
  }

  override fun isGooglePaySetUp(): Single<Boolean> =
      Single.create { emitter: SingleEmitter<Boolean> ->
        emitter.onSuccess(
            prefs.getBoolean(PREF_IS_GOOGLE_PAY_SET_UP, false)
        )
      }

  companion object {

    /**
     * These names are the persisted format; renaming any of them would orphan values already saved
     * on devices.
     */
    private const val PREF_FILE = "PREF_SUPREME_GOLF"

    private const val PREF_APP_TOKEN = "APP_TOKEN"

    private const val PREF_IS_DEVICE_REGISTRATION_PENDING = "IS_DEVICE_REGISTRATION_PENDING"

    private const val PREF_LAST_UPDATE_SUGGESTION_TIME = "LAST_UPDATE_SUGGESTION_TIME"

    private const val PREF_LAST_APP_VERSION = "LAST_APP_VERSION"

    private const val PREF_IS_GOOGLE_PAY_SET_UP = "IS_GOOGLE_PAY_SET_UP"
  }
}
