/*
 * Builds the user's payment methods from three sources: Google Pay readiness from the payment
 * manager, a locally stored set-up flag, and credit cards fetched from the API. Google Pay is
 * switched on or off only through that local flag, while cards are added and deleted remotely. The
 * default method pairs the built list with the API's user settings.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.domain.model.CreditCard
import com.ixrivik.app.domain.model.PaymentMethod
import com.ixrivik.app.payments.GooglePayManager
import com.ixrivik.app.preferences.SharedPreferencesManager
import com.ixrivik.app.util.parseApiError
import com.ixrivik.app.util2.Resource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class PaymentMethodRepositoryImpl(
    private val api: ApiService,
    private val sharedPreferences: SharedPreferencesManager,
    private val googlePayManager: GooglePayManager
) :
    PaymentMethodsRepository {
    override fun getPaymentMethods(): Single<List<PaymentMethod>> {
        val isGooglePayAvailable: Single<Boolean> = googlePayManager.isReadyToPay()

        val isGooglePaySetUp: Single<Boolean> = sharedPreferences.isGooglePaySetUp()

        val creditCards: Single<List<CreditCard>> =
            api.fetchCreditCards().parseApiError().map(CreditCardListMapper)

        // All three sources must succeed, because zip fails if any one errors, so an API failure
        // also hides Google Pay. PaymentMethodCombiner puts Google Pay first only when it is both
        // ready and set up, then appends the cards.
        return Single.zip(
            isGooglePayAvailable,
            isGooglePaySetUp,
            creditCards,
            PaymentMethodCombiner
        )
    }

    override fun addCreditCard(token: String): Single<CreditCard> {
        return api.addCreditCard(token).map(CreditCardMapper).parseApiError()
    }

    override fun addGooglePay(): Completable {
        return googlePayManager.isReadyToPay().flatMapCompletable { isGooglePayReady ->
            if (isGooglePayReady) {
                sharedPreferences.setGooglePaySetUp(true)
            } else {
                // When the device is not ready to pay, set-up fails with
                // UnsupportedOperationException and the flag is left unchanged.
                Completable.error(UnsupportedOperationException())
            }
        }
    }

    override fun isGooglePaySetUp(): Single<Boolean> {
        return sharedPreferences.isGooglePaySetUp()
    }

    override fun getDefaultPaymentMethod(): Single<Resource<PaymentMethod>> {
        val methods = getPaymentMethods()

        val isGooglePreferred: Single<Boolean> = api
            .fetchUserSettings()
            .parseApiError()
            .map(GooglePayPreferredMapper)

        // Both the method list and the settings request must succeed. PaymentMethodSelector then
        // picks from the pair and returns a Resource holding null when no methods exist.
        return Single.zip(methods, isGooglePreferred, BiFunction { m1, m2 -> Pair(m1, m2) })
            .map(PaymentMethodSelector)
    }

    override fun deleteCreditCard(id: Long): Completable {
        return api.deleteCreditCard(id).parseApiError()
    }

    override fun removeGooglePay(): Completable {
        return sharedPreferences.setGooglePaySetUp(false)
    }
}
