/*
 * Takes the single credit card from an add-card response and converts it to the domain model.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.responses.AddCreditCardResponse
import com.ixrivik.app.domain.model.CreditCard
import io.reactivex.functions.Function

object CreditCardMapper : Function<AddCreditCardResponse, CreditCard> {
    override fun apply(response: AddCreditCardResponse): CreditCard {
        return response.creditCard.toDomain()
    }
}
