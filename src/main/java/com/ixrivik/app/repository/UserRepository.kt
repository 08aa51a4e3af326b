package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.AuthProvider
import com.ixrivik.app.domain.model.ConsumerPrivacyAgreements
import com.ixrivik.app.domain.model.Membership
import com.ixrivik.app.domain.model.User
import com.ixrivik.app.util2.Resource
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Flowable members can emit repeatedly as state changes; Single and Completable members finish
 * after one result or error.
 */
interface UserRepository {

    /**
     * The Resource wrapper lets the stream emit an entry that holds no user, since Resource can
     * carry null.
     */
    fun observeUser(): Flowable<Resource<User>>

    fun isSignedIn(): Flowable<Boolean>

    fun refreshSession(): Flowable<Unit>

    fun signIn(email: String, password: String): Single<User>

    fun signInWithProvider(provider: AuthProvider, token: String, email: String?, secret: String?): Single<User>

    fun signUp(firstName: String, lastName: String, email: String, password: String, phoneNumber: String?,
                referredBy: String?): Single<User>

    fun isEmailVerified(): Single<Boolean>

    fun verifyEmail(token: String?): Completable

    fun resetPassword(email: String): Completable

    fun updatePassword(currentPassword: String?, password: String?, confirmPassword: String?): Completable

    fun refreshUser(): Single<Resource<User>>

    fun getUser(): Single<Resource<User>>

    fun observeMembership(): Flowable<Resource<Membership>>

    fun getDeviceId(): Single<String>

    fun fetchOneTimeToken(): Single<String>

    fun signOut(): Completable

    fun clearSession(): Completable

    fun updateUser(user: User): Completable

    fun checkEmailAvailability(newEmail: String): Completable

    fun updateHandicap(handicap: Float): Completable

    fun updatePhoneNumber(phoneNumber: String?): Completable

    fun hasPassword(): Single<Boolean>

    fun changeEmail(newEmail: String, currentPassword: String?): Completable

    fun updatePrivacyAgreements(agreements: ConsumerPrivacyAgreements): Completable

    fun hasAcceptedTerms(): Single<Boolean>

}
