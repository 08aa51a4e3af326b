/*
 * Renders a list of tee time slots as tappable rows and passes the tapped slot to a callback. Each
 * row shows the time, the price, the hole options, the player count and whether a cart is
 * available. setTeeTimeSlots swaps in a new list and redraws every row. onCreateViewHolder
 * inflates a row through the factory, and onBindViewHolder hands the slot at that position,
 * together with the callback, to bind. RecyclerView reuses row views, so bind sets every view it
 * touches on each call, in both branches of each condition. Otherwise a reused row would keep the
 * color, icon or visibility of the slot it showed before.
 */
package com.ixrivik.app.presentation.screens.course.detail.teetimeslots

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.model.PTeeTimeSlot
import com.ixrivik.app.util.toTeeOffTime

/**
 * onItemClicked is called with the slot of whichever row the user taps.
 */
class TeeTimeSlotAdapter(private val onItemClicked: (PTeeTimeSlot) -> Unit) :
    RecyclerView.Adapter<TeeTimeSlotAdapter.TeeTimeSlotViewHolder>() {
    /**
     * Starts empty, so getItemCount reports 0 and no rows are bound until setTeeTimeSlots is
     * called.
     */
    private var teeTimeSlots: List<PTeeTimeSlot> = listOf()

    override fun onBindViewHolder(holder: TeeTimeSlotViewHolder, position: Int) {
        holder.bind(teeTimeSlots[position], onItemClicked)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeeTimeSlotViewHolder {
        return TeeTimeSlotViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return teeTimeSlots.size
    }

    /**
     * Stores the given list as the new source and calls notifyDataSetChanged. No diff is computed,
     * so every visible row is rebound.
     */
    fun setTeeTimeSlots(value: List<PTeeTimeSlot>) {
        teeTimeSlots = value
        notifyDataSetChanged()
    }

    class TeeTimeSlotViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(teeTimeSlot: PTeeTimeSlot, onItemClicked: (PTeeTimeSlot) -> Unit) {
            // A new listener is attached on every bind, so a reused row reports the slot it shows
            // now rather than a slot from its earlier use.
            itemView.findViewById<ConstraintLayout>(ViewIds.tee_time_slot_container).setOnClickListener(TeeTimeSlotClickListener(onItemClicked, teeTimeSlot))
            val timeTextView = itemView.findViewById<TextView>(ViewIds.tv_tee_time_slot_time)
            val teeTimeTime = teeTimeSlot.time
            timeTextView.text = teeTimeTime.toTeeOffTime(timeTextView.context)
            // Hot-deal slots get the lightning text color and a badge. The else branch puts back
            // the primary color and clears the drawable, so a reused row does not keep the badge.
            if (teeTimeSlot.hasHotDeal) {
                timeTextView.setTextColor(
                    ContextCompat.getColor(
                        timeTextView.context,
                        R.color.item_tee_time_slot_lightning_text
                    )
                )
                // The arguments are start, top, end and bottom, so the badge sits after the text
                // in the current layout direction.
                timeTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_lightning_badge,
                    0
                )
            } else {
                timeTextView.setTextColor(
                    ContextCompat.getColor(
                        timeTextView.context,
                        R.color.item_tee_time_slot_primary_text
                    )
                )
                timeTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
            }
            val startingRate = teeTimeSlot.startingRate

            itemView.findViewById<TextView>(ViewIds.tv_tee_time_slot_price).text = itemView.context.getString(
                R.string.item_tee_time_slot_price_format,
                startingRate.getFormattedAmount(itemView.context)
            )
            // For a non-empty list, 18 and 9 together pick the "18 or 9" text, and 18 alone picks
            // the 18-hole text. Any other list, for example [9], falls through to the 9-hole text.
            if (teeTimeSlot.availableHoles.isNotEmpty()) {
                with(itemView.findViewById<TextView>(ViewIds.tv_holes)) {
                    visibility = View.VISIBLE
                    text = itemView.context.getString(
                        with(teeTimeSlot.availableHoles) {
                            when {
                                contains(18) && contains(9) -> R.string.item_tee_time_slot_18_or_9_holes
                                contains(18) -> R.string.item_tee_time_slot_18_holes
                                else -> R.string.item_tee_time_slot_9_holes
                            }
                        }
                    )
                }
            } else {
                // GONE removes the view from the layout. It is set here explicitly because a
                // reused row may still show it as VISIBLE.
                itemView.findViewById<TextView>(ViewIds.tv_holes).visibility = View.GONE
            }

            if (teeTimeSlot.availablePlayers.isNotEmpty()) {
                with(itemView.findViewById<TextView>(ViewIds.tv_players)) {
                    visibility = View.VISIBLE
                    // For [2, 3, 4], min is 2 and max is 4, so the range string is formatted with
                    // 2 and 4. For [4], both are 4 and the text is just "4". The list is known to
                    // be non-empty here, so the ?: 0 fallbacks are never used.
                    val minAvailablePlayers = teeTimeSlot.availablePlayers.minOrNull() ?: 0
                    val maxAvailablePlayers = teeTimeSlot.availablePlayers.maxOrNull() ?: 0
                    text =
                        if (minAvailablePlayers == maxAvailablePlayers)
                            "$minAvailablePlayers"
                        else
                            itemView.context.getString(
                                R.string.item_tee_time_slot_players_range,
                                minAvailablePlayers,
                                maxAvailablePlayers
                            )
                }
            } else {
                itemView.findViewById<TextView>(ViewIds.tv_players).visibility = View.GONE
            }

            // The cart text always gets a value from canRide, so unlike holes and players this
            // view is never hidden.
            itemView.findViewById<TextView>(ViewIds.tv_cart).text = itemView.context.getString(
                when {
                    teeTimeSlot.canRide -> R.string.item_tee_time_slot_cart_available
                    else -> R.string.item_tee_time_slot_cart_unavailable
                }
            )
        }

        /**
         * Keeps the callback and the slot that were bound when it was made, and passes that slot
         * to the callback on each click.
         */
        private class TeeTimeSlotClickListener(
            private val onItemClicked: (PTeeTimeSlot) -> Unit,
            private val teeTimeSlot: PTeeTimeSlot
        ): View.OnClickListener {
            override fun onClick(v: View) {
                onItemClicked(teeTimeSlot)
            }
        }

        companion object ViewHolderFactory {
            fun create(parent: ViewGroup): TeeTimeSlotViewHolder {
                val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
                // Inflating with the parent supplies the parent's layout params. attachToRoot is
                // false because RecyclerView adds the row to the parent itself.
                val view = layoutInflater.inflate(R.layout.item_tee_time_slot, parent, false)
                return TeeTimeSlotViewHolder(
                    view
                )
            }
        }
    }
}
