/*
 * A custom banner view that inflates its own layout at construction. bind fills three text fields
 * from a PVipMembershipBanner and reports the banner's URL to a callback from the caller when the
 * card is clicked.
 */
package com.ixrivik.app.presentation.views.vipbanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PVipMembershipBanner
import com.ixrivik.app.util.setSafeOnClickListener
import kotlinx.android.synthetic.main.view_vip_membership_banner.view.*

class VipMembershipBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // Inflating with this as root puts the layout's views inside this view, so the synthetic
        // properties used in bind resolve.
        LayoutInflater.from(context).inflate(R.layout.view_vip_membership_banner, this)
    }

    fun bind(banner: PVipMembershipBanner, clickListener: (String) -> Unit) {
        tv_vip_title.text = banner.title

        tv_vip_sub_title.text = banner.subTitle

        tv_vip_chip.text = banner.chipText

        cv_vip_banner.setSafeOnClickListener {
            // A null bannerUrl makes the click do nothing, so the callback only ever receives a
            // non-null URL.
            banner.bannerUrl?.let(clickListener)
        }
    }

}
