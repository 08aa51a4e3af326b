/*
 * Declares the account operations the app needs: sign-in, sign-up and sign-out, reading and
 * refreshing the current user, profile, password and privacy updates, device registration and
 * membership checks. Flowables serve values that keep arriving, Singles serve one-off lookups and
 * Completables serve actions with no result.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.AuthProvider
import com.ixrivik.app.domain.model.ConsumerPrivacyAgreements
import com.ixrivik.app.domain.model.Membership
import com.ixrivik.app.domain.model.User
import com.ixrivik.app.util2.Resource
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface UserRepository {

    fun observeCurrentUser(): Flowable<Resource<User>>

    fun isSignedIn(): Single<Boolean>

    fun observeSignOut(): Flowable<Unit>

    fun signIn(email: String, password: String): Single<User>

    /**
     * Provider sign-in sends the email, the provider's user id and a token together with the
     * AuthProvider.
     */
    fun signInWithProvider(provider: AuthProvider, email: String, userId: String, token: String): Single<User>

    /**
     * referralCode is the only optional sign-up field.
     */
    fun signUp(firstName: String, lastName: String, zipCode: String, referralCode: String?, email: String,
                password: String): Single<User>

    fun isVipMember(): Single<Boolean>

    fun registerDevice(): Completable

    fun resetPassword(email: String): Completable

    /**
     * Takes the current password, the new one and its confirmation as three separate strings.
     */
    fun updatePassword(currentPassword: String, newPassword: String, confirmNewPassword: String): Completable

    fun refreshUser(): Single<Resource<User>>

    fun getUser(): Single<Resource<User>>

    fun observeMembership(): Flowable<Resource<Membership>>

    fun fetchRewardsUrl(): Single<String>

    fun fetchOneTimeToken(): Single<String>

    fun signOut(): Completable

    fun updateEmail(email: String): Completable

    fun updateUser(user: User): Completable

    fun checkEmailAvailability(newEmail: String): Completable

    fun updateHandicap(handicap: Float): Completable

    fun updateZipCode(zipCode: String): Completable

    fun isDeviceRegistrationPending(): Single<Boolean>

    fun updateName(firstName: String, lastName: String): Completable

    fun updatePrivacyAgreements(agreements: ConsumerPrivacyAgreements): Completable

    /**
     * Stream counterpart to isVipMember; it emits plain Booleans rather than a Resource.
     */
    fun observeIsVipMember(): Flowable<Boolean>

}
