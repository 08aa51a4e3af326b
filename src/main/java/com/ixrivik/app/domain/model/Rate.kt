/*
 * Immutable value pairing one price with its rate type, prepay flag, provider count and booking
 * options.
 */
package com.ixrivik.app.domain.model

data class Rate(
    val type: RateType,
    val rate: MoneyAmount,
    val hasPrepay: Boolean,
    val providerCount: Int,
    val cart: CartOption,
    val maxPlayers: PlayerOption,
    val minPlayers: PlayerOption,
    val holes: HoleOption
)
