/*
 * Shows a list of rates in a RecyclerView: each row is inflated from item_rate, filled from one
 * PRate, and reports taps to the callback given at construction. The adapter holds the list.
 * setRates replaces the list and redraws every row, and updateRates simply calls setRates, so
 * callers always pass the full list. onBindViewHolder hands the item and callback to the holder's
 * bind, which finds each view by id and sets its text, color and badge.
 */
package com.ixrivik.app.presentation.screens.booking.rate

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.setSafeOnClickListener as setClickListener
import com.ixrivik.app.presentation.common.model.PRate
import com.ixrivik.app.presentation.common.model.toPresentation

class RateAdapter(
  private val onItemClicked: (PRate) -> Unit
) : RecyclerView.Adapter<RateAdapter.RateViewHolder>() {
  /**
   * Starts empty, so getItemCount returns 0 until setRates is first called.
   */
  private var rates: List<PRate> = emptyList()

  fun setRates(value: List<PRate>) {
    rates = value
    // No diff is computed, so every visible row is rebound even when only one rate changed.
    this.notifyDataSetChanged()
  }

  fun updateRates(value: List<PRate>) = setRates(value)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RateViewHolder.create(parent)

  override fun onBindViewHolder(holder: RateViewHolder, position: Int) {
    // RecyclerView only asks for positions from 0 up to getItemCount minus one, so indexing the
    // current list stays in range.
    holder.bind(rates[position], onItemClicked)
  }

  override fun getItemCount() = rates.size

  class RateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
      fun create(parent: ViewGroup) = RateViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_rate, parent, false)
      )
    }

    @SuppressLint("SetTextI18n")
    fun bind(item: PRate, onItemClicked: (PRate) -> Unit) {
      // Text views
      itemView.findViewById<TextView>(ViewIds.tv_rate_type).apply {
        text = item.type.getLabel(context)
        // Both branches set the color and the end drawable because holders are reused; otherwise a
        // recycled row that once showed a lightning rate would keep its badge.
        if (item.type.isLightning()) {
          setTextColor(ContextCompat.getColor(context, R.color.item_rate_lightning_text))
          setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_lightning_badge, 0)
        } else {
          setTextColor(ContextCompat.getColor(context, R.color.item_rate_regular_text))
          setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
      }

      itemView.findViewById<TextView>(ViewIds.tv_slot_price).text =
        itemView.context.getString(
          R.string.price_format_above_symbol,
          item.rate.getFormattedAmount(itemView.context)
        )

      itemView.findViewById<TextView>(ViewIds.tv_holes).text =
        item.holes.toPresentation(itemView.context, true, R.string.item_rate_holes_format)

      itemView.findViewById<TextView>(ViewIds.tv_cart).setText(
        when {
          item.hasCart() -> R.string.item_rate_cart_available
          else -> R.string.item_rate_cart_unavailable
        }
      )

      itemView.findViewById<TextView>(ViewIds.tv_players).run {
        text = item.getFormattedPlayerRange()
      }
      // Click
      itemView.findViewById<ConstraintLayout>(ViewIds.cv_rate).setClickListener {
        onItemClicked(item)
      }
    }
  }
}
