/*
 * Wraps the generic number picker so callers read and write player counts as PlayerOption values
 * instead of raw integers. Selection, minimum and maximum each convert to and from the base
 * class's integer properties, and each pick the base reports is turned back into a PlayerOption
 * and passed to the listener set here.
 */
package com.ixrivik.app.presentation.views.fields

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.model.fromInt
import com.ixrivik.app.presentation.views.fields.base.NumberPickerField

class PlayerPickerField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NumberPickerField(context, attrs, defStyleAttr) {

    var selected: PlayerOption
        get() = PlayerOption.fromInt(selectedNumber)
        set(value) {
            selectedNumber = value.value
        }

    var minPlayers: PlayerOption = PlayerOption.min
        set(value) {
            field = value
            min = value.value
        }

    var maxPlayers: PlayerOption = PlayerOption.max
        set(value) {
            field = value
            max = value.value
        }

    var playersListener: PlayersListener? = null

    init {
        label = context.getString(R.string.players_field_label)
        icon = ContextCompat.getDrawable(context, R.drawable.ic_player_small)
        min = minPlayers.value
        max = maxPlayers.value

        // The listener is looked up when a pick happens, so one set after construction still
        // receives picks; with none set, the pick is dropped.
        setOnNumberPickedListener { playersListener?.onPlayersPicked(selected) }
    }

    fun setOnPlayersPickedListener(listener: (PlayerOption) -> Unit) {
        playersListener = object : PlayersListener {
            override fun onPlayersPicked(players: PlayerOption) {
                listener(players)
            }
        }
    }

    fun interface PlayersListener {
        fun onPlayersPicked(players: PlayerOption)
    }
}
