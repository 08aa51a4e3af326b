/*
 * Maps domain Rate objects to PRate by converting type and amount to presentation forms and
 * passing the rest through unchanged. The list version keeps the element order.
 */
package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.Rate

fun Rate.toPresentation(): PRate = PRate(
    type = this.type.toPresentation(),
    rate = this.rate.toPresentation(),
    hasPrepay = this.hasPrepay,
    providerCount = this.providerCount,
    cart = this.cart,
    minPlayers = this.minPlayers,
    maxPlayers = this.maxPlayers,
    holes = this.holes,
)

fun List<Rate>.toPresentation(): List<PRate> {
    return map { it.toPresentation() }
}
