/*
 * Shows a mixed list of city components in a RecyclerView, giving courses, deals and VIP banners
 * each their own view holder. getItemViewType maps each item to a number, onCreateViewHolder turns
 * that number into a holder, and onBindViewHolder then casts the item to the type that holder
 * expects. Assigning items redraws the whole list. All clicks leave through the two constructor
 * callbacks.
 */
package com.ixrivik.app.presentation.screens.city.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.presentation.common.model.PCityComponent
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PDeal
import com.ixrivik.app.presentation.common.model.PVipMembershipBanner
import com.ixrivik.app.presentation.screens.city.CourseViewHolder
import com.ixrivik.app.presentation.screens.city.DealViewHolder
import com.ixrivik.app.presentation.views.vipbanner.VipBannerViewHolder

class CityListAdapter(private val showFavorites: Boolean,
                      private val onItemClicked: (PCityComponent) -> Unit,
                      private val onFavoriteButtonClicked: (PCourse) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<PCityComponent> = listOf()
        set(value) {
            field = value
            // Every row is rebound because no per-item difference is computed.
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // These codes must match the ones in onCreateViewHolder. For example, a PDeal yields 1,
        // which creates a DealViewHolder.
        return when (items[position]) {
            is PCourse -> 0
            is PDeal -> 1
            is PVipMembershipBanner -> 2
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val component = items[position]
        if (holder is CourseViewHolder) {
            // The same showFavorites flag and callbacks are handed to every course row.
            holder.bind(component as PCourse, showFavorites, onItemClicked, onFavoriteButtonClicked)
        } else if (holder is DealViewHolder) {
            holder.bind(component as PDeal, onItemClicked)
        } else if (holder is VipBannerViewHolder) {
            // The banner reports a link, but the click is forwarded as a plain item click
            holder.bind(component as PVipMembershipBanner, object : (String) -> Unit {
                override fun invoke(link: String) {
                    onItemClicked(component)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any code other than 0, 1 or 2, including -1, falls back to a DealViewHolder.
        return when (viewType) {
            0 -> CourseViewHolder.create(parent)
            1 -> DealViewHolder.create(parent)
            2 -> VipBannerViewHolder.create(parent)
            else -> DealViewHolder.create(parent)
        }
    }

}
