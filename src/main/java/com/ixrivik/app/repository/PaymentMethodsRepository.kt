/*
 * Declares RxJava operations for payment methods: adding and deleting credit cards; adding,
 * removing and checking Google Pay; and reading either all methods or the default one, which comes
 * wrapped in Resource.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.CreditCard
import com.ixrivik.app.domain.model.PaymentMethod
import com.ixrivik.app.util2.Resource
import io.reactivex.Completable
import io.reactivex.Single

interface PaymentMethodsRepository {
    fun addCreditCard(cardToken: String): Single<CreditCard>

    /**
     * Completes without a value; later reads of getPaymentMethods no longer list Google Pay.
     */
    fun removeGooglePay(): Completable

    fun getPaymentMethods(): Single<List<PaymentMethod>>

    fun getDefaultPaymentMethod(): Single<Resource<PaymentMethod>>

    fun deleteCreditCard(cardId: Long): Completable

    fun addGooglePay(): Completable

    fun isGooglePaySetUp(): Single<Boolean>
}
