/*
 * Wraps an item_vip_banner row for a RecyclerView: the companion create inflates the row, and bind
 * passes the banner to the VipMembershipBannerView inside it, forwarding the URL that view reports
 * on click.
 */
package com.ixrivik.app.presentation.views.vipbanner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PVipMembershipBanner

class VipBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(banner: PVipMembershipBanner, onVipBannerClicked: (String) -> Unit) {
        itemView.findViewById<VipMembershipBannerView>(R.id.v_vip_banner).bind(banner) {
            onVipBannerClicked(it)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): VipBannerViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            return VipBannerViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_vip_banner, parent, false))
        }
    }
}
