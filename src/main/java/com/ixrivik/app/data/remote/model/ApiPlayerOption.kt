/*
 * Converts both ways between the remote integer player count and PlayerOption.
 */
package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.PlayerOption

/**
 * Any value outside 1 to 6, including null or 0, becomes ANY.
 */
fun PlayerOption.Companion.fromRemote(value: Int?) = when (value) {
    1 -> PlayerOption.ONE
    2 -> PlayerOption.TWO
    3 -> PlayerOption.THREE
    4 -> PlayerOption.FOUR
    5 -> PlayerOption.FIVE
    6 -> PlayerOption.SIX
    else -> PlayerOption.ANY
}

/**
 * ANY, and any option not listed, maps to null, so ANY makes a round trip through null.
 */
fun PlayerOption.toRemote(): Int? = when (this) {
    PlayerOption.ONE -> 1
    PlayerOption.TWO -> 2
    PlayerOption.THREE -> 3
    PlayerOption.FOUR -> 4
    PlayerOption.FIVE -> 5
    PlayerOption.SIX -> 6
    else -> null
}
