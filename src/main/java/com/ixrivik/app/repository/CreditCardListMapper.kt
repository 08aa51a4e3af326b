/*
 * Converts every credit card in a card-list response to its domain model, keeping order; an empty
 * list stays empty.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.responses.CreditCardsResponse
import com.ixrivik.app.domain.model.CreditCard
import io.reactivex.functions.Function

object CreditCardListMapper : Function<CreditCardsResponse, List<CreditCard>> {
    override fun apply(response: CreditCardsResponse): List<CreditCard> {
        return response.creditCards.map {
            it.toDomain()
        }
    }
}
