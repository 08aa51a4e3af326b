/*
 * Fetches the Firebase messaging token, hands it to the MoEngage push manager, and then emits that
 * same token. The two steps run in order, so a failure in either one ends the Single with an
 * error.
 */
package com.ixrivik.app.device

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.moengage.push.PushManager
import io.reactivex.Completable
import io.reactivex.Single

class PushTokenProvider(
    private val context: Context,
    private val moEPushManager: PushManager,
    private val firebaseMessaging: FirebaseMessaging,
) : TokenSource {

    /**
     * flatMap holds back the token until registration completes. toSingleDefault then turns the
     * finished Completable back into the same token.
     */
    override val token: Single<String>
        get() = fetchTokenFromFirebase()
            .flatMap { token ->
                registerTokenWithMoEngage(token)
                    .toSingleDefault(token)
            }

    /**
     * Each subscription makes a fresh Firebase token request, and PushTokenListener maps its
     * outcome into the emitter.
     */
    private fun fetchTokenFromFirebase(): Single<String> {
        return Single.create<String> { emitter ->
            firebaseMessaging.token.addOnCompleteListener(PushTokenListener(emitter))
        }
    }

    /**
     * Completes once moEPushManager.refreshToken returns; an exception thrown by refreshToken
     * reaches the subscriber as an error.
     */
    private fun registerTokenWithMoEngage(token: String): Completable {
        return Completable.create { emitter ->
            moEPushManager.refreshToken(context, token)
            emitter.onComplete()
        }
    }
}
