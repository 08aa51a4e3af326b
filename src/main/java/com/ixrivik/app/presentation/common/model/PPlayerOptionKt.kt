/*
 * Turns a PlayerOption into display text and maps an optional count back to a PlayerOption.
 */
@file:JvmName("PPlayerOptionKt")

package com.ixrivik.app.presentation.common.model

import android.content.Context
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.PlayerOption

/**
 * Picks the short or the full string resource for one to six players, and any other option falls
 * through to the generic any label. For example, TWO with short set to true yields the
 * filter_player_count_two_players_short text.
 */
fun PlayerOption.toPresentation(context: Context, short: Boolean = false) = with(context) {
    val res = when (this@toPresentation) {
        PlayerOption.ONE -> if (short) R.string.filter_player_count_one_player_short else R.string.filter_player_count_one_player
        PlayerOption.TWO -> if (short) R.string.filter_player_count_two_players_short else R.string.filter_player_count_two_players
        PlayerOption.THREE -> if (short) R.string.filter_player_count_three_players_short else R.string.filter_player_count_three_players
        PlayerOption.FOUR -> if (short) R.string.filter_player_count_four_players_short else R.string.filter_player_count_four_players
        PlayerOption.FIVE -> if (short) R.string.filter_player_count_five_players_short else R.string.filter_player_count_five_players
        PlayerOption.SIX -> if (short) R.string.filter_player_count_six_players_short else R.string.filter_player_count_six_players
        else -> R.string.any
    }

    getString(res)
}

/**
 * Compares n with each option's value. If no value matches, the result is ANY, which also covers a
 * null n unless some option's value is null.
 */
fun PlayerOption.Companion.fromInt(n: Int?) =
    PlayerOption.values().firstOrNull { it.value == n } ?: PlayerOption.ANY
