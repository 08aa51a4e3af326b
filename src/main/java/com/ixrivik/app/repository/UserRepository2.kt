/*
 * Provides user account operations by combining remote API calls, a local Room user table and
 * shared preferences. Reads come from the local DAO. Most updates call the API first and only then
 * change the cached user, either by patching a field on a cached copy or by refetching through
 * refreshUser. Sign-up and sign-in store the token, register the device and refresh the user.
 * signOut clears the token and cached user, registers the device again and then emits on
 * signOutEvents. Device registration sets a pending flag in preferences before the request and
 * clears it after.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.util2.Resource as Optional
import com.ixrivik.app.device.DeviceInfo
import com.ixrivik.app.device.TokenSource
import com.ixrivik.app.device.UtmStore
import com.ixrivik.app.device.local.toLocal
import com.ixrivik.app.preferences.SharedPreferencesManager
import com.ixrivik.app.data.local.room.LocalDatabase
import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.data.remote.model.ApiReferralAttributes
import com.ixrivik.app.data.remote.model.toRemote
import com.ixrivik.app.data.remote.requests.RegisterDeviceBody
import com.ixrivik.app.data.remote.requests.ResetPasswordBody
import com.ixrivik.app.data.remote.requests.SignInBody
import com.ixrivik.app.data.remote.requests.SignInSociallyBody
import com.ixrivik.app.data.remote.requests.SignUpBody
import com.ixrivik.app.data.remote.requests.UpdateConsumerPrivacyAgreementsBody
import com.ixrivik.app.data.remote.requests.UpdateEmailBody
import com.ixrivik.app.data.remote.requests.UpdateHandicapBody
import com.ixrivik.app.data.remote.requests.UpdateNameBody
import com.ixrivik.app.data.remote.requests.UpdatePasswordBody
import com.ixrivik.app.data.remote.requests.UpdateUserAccountBody
import com.ixrivik.app.data.remote.requests.UpdateZipCodeBody
import com.ixrivik.app.data.remote.responses.SignInResponse
import com.ixrivik.app.data.remote.responses.UpdateUserAccountResponse
import com.ixrivik.app.domain.model.AuthProvider
import com.ixrivik.app.domain.model.ConsumerPrivacyAgreements
import com.ixrivik.app.domain.model.Membership
import com.ixrivik.app.domain.model.User
import com.ixrivik.app.util.parseApiError
import com.ixrivik.app.util.toRemoteIso8601
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.subjects.PublishSubject

class UserRepository2(
    private val apiService: ApiService,
    private val localDatabase: LocalDatabase,
    private val sharedPreferences: SharedPreferencesManager,
    private val deviceInfo: DeviceInfo,
    private val pushNotificationData: TokenSource,
    private val utmData: UtmStore
) : UserRepository {
    /**
     * Hot subject fed only by a completed signOut, so observeSignOut subscribers see only
     * sign-outs that happen after they subscribe; the DROP strategy discards events when a
     * downstream has no outstanding demand.
     */
    private val signOutEvents = PublishSubject.create<Unit>()

    /**
     * distinctUntilChanged runs on the raw DAO lists before mapping, so an identical re-emitted
     * list is filtered out; an empty table yields an Optional whose value is null.
     */
    override fun observeCurrentUser(): Flowable<Optional<User>> =
        localDatabase
            .userDao()
            .observeCurrentUser()
            .distinctUntilChanged()
            .map { users -> Optional(users.firstOrNull()?.toUser()) }

    override fun isDeviceRegistrationPending(): Single<Boolean> =
        sharedPreferences.isDeviceRegistrationPending()

    override fun observeSignOut(): Flowable<Unit> = signOutEvents.toFlowable(BackpressureStrategy.DROP)

    override fun checkEmailAvailability(email: String): Completable =
        apiService
            .checkEmailAvailability(email)
            .parseApiError()

    /**
     * Single read of the cached user via FirstUserMapper; with no stored row it still succeeds,
     * with a null value.
     */
    override fun getUser(): Single<Optional<User>> {
        return localDatabase.userDao().getCurrentUser().map(FirstUserMapper)
    }

    /**
     * With no cached user this is false rather than an error.
     */
    override fun isVipMember(): Single<Boolean> =
        getUser().map { it.value?.membership != null }

    override fun resetPassword(email: String): Completable =
        apiService
            .resetPassword(ResetPasswordBody(email))
            .parseApiError()

    override fun fetchOneTimeToken(): Single<String> =
        apiService.fetchOneTimeToken().map { response -> response.oneTimeToken }

    /**
     * The local name changes only after the API call succeeds, because andThen subscribes to
     * getUser only on completion; an API error ends the chain before anything is written.
     */
    override fun updateName(firstName: String, lastName: String): Completable =
        apiService
            .updateName(UpdateNameBody(firstName = firstName, lastName = lastName))
            .parseApiError()
            .andThen(
                getUser()
                    .flatMapCompletable { optional ->
                        val newUser = optional.value
                        // The cached User is modified in place and written back, so fields other
                        // than the name keep their stored values; with no cached user the update
                        // is server-side only.
                        if (newUser != null) {
                            newUser.firstName = firstName
                            newUser.lastName = lastName
                            localDatabase.userDao().insert(newUser.toLocal())
                        } else {
                            Completable.complete()
                        }
                    }

            )

    /**
     * Same order as updateName: the server must accept the email before the cached user's email is
     * replaced.
     */
    override fun updateEmail(email: String): Completable =
        apiService
            .updateEmail(UpdateEmailBody(email))
            .parseApiError()
            .andThen(
                getUser()
                    .flatMapCompletable { optional ->
                        val user = optional.value
                        if (user != null) {
                            user.email = email
                            localDatabase.userDao().insert(user.toLocal())
                        } else {
                            Completable.complete()
                        }
                    }
            )

    /**
     * parseApiError is applied at the end of this chain, so it also receives errors from getUser
     * and the local insert, not only from the API call.
     */
    override fun updatePrivacyAgreements(consumerPrivacyAgreements: ConsumerPrivacyAgreements): Completable =
        apiService
            .updatePrivacyAgreements(UpdateConsumerPrivacyAgreementsBody(consumerPrivacyAgreements.toRemote()))
            .andThen(getUser())
            .flatMapCompletable { optional ->
                val user = optional.value
                if (user != null) {
                    user.consumerPrivacyAgreements = consumerPrivacyAgreements
                    localDatabase.userDao().insert(user.toLocal())
                } else {
                    Completable.complete()
                }
            }
            .parseApiError()

    /**
     * Signed in means getToken produced a value; an empty source maps isEmpty true to false.
     */
    override fun isSignedIn(): Single<Boolean> =
        sharedPreferences.getToken().isEmpty.map { !it }

    /**
     * Signed out returns an empty Optional with no network call. Signed in, the user details and
     * alert count are fetched together by zip; only a details failure fails the result. The user
     * is stored with the alert count (three alerts give alertCount 3) and then read back through
     * getUser, so the result reflects the database.
     */
    override fun refreshUser(): Single<Optional<User>> =
        isSignedIn().flatMap { isSignedIn ->
            if (isSignedIn) {
                apiService
                    .fetchUserDetails()
                    .map(ApiUserMapper)
                    .zipWith(
                        // A failed alerts request counts as no alerts
                        apiService
                            .fetchAlerts()
                            .map { it.alerts.size }
                            .onErrorReturn { 0 },
                        ::Pair
                    )
                    .parseApiError()
                    .flatMapCompletable { (user, alertCount) ->
                        user
                            .toLocal(true, alertCount)
                            .run(localDatabase.userDao()::insert)
                    }
                    .andThen(getUser())
            } else {
                // Empty Optional: there is no user to refresh without a token.
                Single.just(Optional<User>())
            }
        }

    /**
     * Emits only when VIP status flips, for example false then true, not on every user update.
     */
    override fun observeIsVipMember(): Flowable<Boolean> =
        observeMembership().map { it.value != null }.distinctUntilChanged()

    /**
     * The pending flag is set to true first and set to false only after installationId, token and
     * the API call all succeed, so any failure leaves it true for isDeviceRegistrationPending to
     * report.
     */
    override fun registerDevice(): Completable =
        sharedPreferences
            .setDeviceRegistrationPending(true)
            .andThen(
                Singles.zip(
                    deviceInfo.installationId,
                    pushNotificationData.token
                )
                    .flatMapCompletable { (installationId, token) ->
                        apiService.registerDevice(
                            installationId,
                            RegisterDeviceBody(deviceInfo.deviceModel, "android", token)
                        )
                    }
            )
            .andThen(
                sharedPreferences.setDeviceRegistrationPending(false)
            )

    /**
     * Rather than patching the cache, the whole user is refetched; the refreshed value is
     * discarded and refresh errors still fail this Completable.
     */
    override fun updateHandicap(rating: Float): Completable =
        apiService
            .updateHandicap(UpdateHandicapBody(rating))
            .parseApiError()
            .andThen(refreshUser().ignoreElement())

    override fun fetchRewardsUrl(): Single<String> =
        apiService
            .fetchRewardsURL()
            .parseApiError()
            .map(RewardsUrlMapper)

    /**
     * Emits a new value only when the membership changes, not on other user updates.
     */
    override fun observeMembership(): Flowable<Optional<Membership>> =
        observeCurrentUser().map { Optional(it.value?.membership) }.distinctUntilChanged()

    /**
     * Sends only the profile fields listed here; after success the caller's User object itself is
     * modified and stored, so the caller sees the new avatar too.
     */
    override fun updateUser(user: User): Completable =
        apiService
            .updateUserProfile(
                UpdateUserAccountBody(
                    avatar = user.avatarUrl,
                    handicap = user.handicap?.value,
                    skillLevel = user.skillLevel.toRemote(),
                    frequency = user.frequency.toRemote(),
                    focus = user.focus.toRemote()
                )
            )
            .parseApiError()
            .flatMapCompletable { response: UpdateUserAccountResponse ->
                user.apply {
                    // The server's avatar URL wins when present; if the response has none, the URL
                    // that was sent is kept.
                    avatarUrl = response.avatarUrl ?: user.avatarUrl
                }.toLocal().run(localDatabase.userDao()::insert)
            }

    override fun updateZipCode(zipCode: String): Completable =
        apiService
            .updateZipcode(UpdateZipCodeBody(zipCode = zipCode))
            .parseApiError()
            .andThen(
                getUser()
                    .flatMapCompletable { optional ->
                        val user = optional.value
                        if (user != null) {
                            user.zipCode = zipCode
                            localDatabase.userDao().insert(user.toLocal())
                        } else {
                            Completable.complete()
                        }
                    }
            )

    /**
     * UTM parameters are read once before the request; when none are stored every UTM field and
     * the timestamp are sent as null.
     */
    override fun signInWithProvider(
        provider: AuthProvider,
        email: String,
        userId: String,
        token: String
    ): Single<User> =
        utmData
            .utmParameters
            .flatMap { utmTerms ->
                apiService
                    .signInSocially(
                        SignInSociallyBody(
                            provider = provider.toRemote(),
                            email = email,
                            userId = userId,
                            token = token,
                            utmSource = utmTerms.value?.source,
                            utmMedium = utmTerms.value?.medium,
                            utmCampaign = utmTerms.value?.campaign,
                            utmChannel = utmTerms.value?.channel,
                            utmAdGroup = utmTerms.value?.adGroup,
                            utmKeyword = utmTerms.value?.keyword,
                            utmCreative = utmTerms.value?.creative,
                            utmDevice = utmTerms.value?.device,
                            utmNetwork = utmTerms.value?.network,
                            utmLocation = utmTerms.value?.location,
                            utmTimestamp = utmTerms.value?.updatedAt?.toRemoteIso8601(),
                            gclId = utmTerms.value?.gclId,
                            msclkId = utmTerms.value?.msclkId
                        )
                    )
                    .handleSignInResponse()
            }

    /**
     * API sign-out errors are swallowed so local sign-out still happens. The token is cleared
     * before the cached user is deleted. defer builds the registration chain only after both steps
     * finish, and registration errors are ignored. The event is emitted only when the whole chain
     * completes.
     */
    override fun signOut(): Completable =
        apiService
            .signOut()
            .onErrorComplete()
            .andThen(sharedPreferences.clearAppToken())
            .andThen(localDatabase.userDao().deleteCurrentUser())
            .andThen(
                Completable
                    .defer { registerDevice().onErrorComplete() }
            )
            .doOnComplete { signOutEvents.onNext(Unit) }

    /**
     * No local state changes here; only the server's answer is checked.
     */
    override fun updatePassword(
        currentPassword: String,
        newPassword: String,
        confirmNewPassword: String
    ): Completable =
        apiService
            .updatePassword(
                UpdatePasswordBody(
                    currentPassword = currentPassword,
                    newPassword = newPassword,
                    confirmNewPassword = confirmNewPassword
                )
            )
            .parseApiError()

    /**
     * A null referral code sends no referral attributes; UTM handling matches signInWithProvider.
     */
    override fun signUp(
        firstName: String,
        lastName: String,
        zipCode: String,
        referralCode: String?,
        email: String,
        password: String
    ): Single<User> =
        utmData
            .utmParameters
            .flatMap { utmTerms ->
                apiService.registerUser(
                    SignUpBody(
                        firstName = firstName,
                        lastName = lastName,
                        zipCode = zipCode,
                        referralAttributes = referralCode?.let(::ApiReferralAttributes),
                        email = email,
                        password = password,
                        utmSource = utmTerms.value?.source,
                        utmMedium = utmTerms.value?.medium,
                        utmCampaign = utmTerms.value?.campaign,
                        utmChannel = utmTerms.value?.channel,
                        utmAdGroup = utmTerms.value?.adGroup,
                        utmKeyword = utmTerms.value?.keyword,
                        utmCreative = utmTerms.value?.creative,
                        utmDevice = utmTerms.value?.device,
                        utmNetwork = utmTerms.value?.network,
                        utmLocation = utmTerms.value?.location,
                        utmTimestamp = utmTerms.value?.updatedAt?.toRemoteIso8601(),
                        gclId = utmTerms.value?.gclId,
                        msclkId = utmTerms.value?.msclkId
                    )
                ).handleSignInResponse()
            }

    /**
     * Plain credential sign-in; token storage, device registration and user loading happen in
     * handleSignInResponse.
     */
    override fun signIn(email: String, password: String): Single<User> =
        apiService
            .signIn(SignInBody(email, password))
            .handleSignInResponse()

    // Stores the token, registers the device (failures ignored) and loads the user details
    private fun Single<SignInResponse>.handleSignInResponse(): Single<User> =
        parseApiError()
            .flatMapCompletable { signInResponse ->
                sharedPreferences.setAppToken(signInResponse.token)
            }
            .andThen(registerDevice().onErrorComplete())
            .andThen(
                refreshUser().map {
                    // An empty refresh result fails sign-in with IllegalStateException instead of
                    // emitting a null user, even though the token has already been stored.
                    it.value ?: throw IllegalStateException("Unable to fetch the user")
                }
            )
}
