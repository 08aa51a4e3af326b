/*
 * Fills one deal row from a PDeal: its name, its formatted minimum price and the provider logo
 * loaded with Glide. Item clicks go to the caller's callback with the bound deal. Factory.create
 * inflates item_deal without attaching it, so the RecyclerView can attach it.
 */
package com.ixrivik.app.presentation.screens.city

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixrivik.app.R
import com.ixrivik.app.util.setSafeOnClickListener as setOnClick
import com.ixrivik.app.presentation.common.model.PDeal
import kotlinx.android.synthetic.main.item_deal.view.*

class DealViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(deal: PDeal, onItemClicked: (PDeal) -> Unit) {

        val context = itemView.context

        itemView.tv_deal_name.text = deal.name
        itemView.tv_deal_min_price.text = deal.minPrice.getFormattedAmount(context)

        Glide.with(context)
            .load(deal.providerLogoUrl)
            .apply {
                into(itemView.iv_deal)
            }

        // The click listener is set again on each bind so it captures the deal now bound, not one
        // from an earlier position.
        itemView.setOnClick {
            onItemClicked(deal)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): DealViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_deal, parent, false)
            return DealViewHolder(view)
        }
    }
}
