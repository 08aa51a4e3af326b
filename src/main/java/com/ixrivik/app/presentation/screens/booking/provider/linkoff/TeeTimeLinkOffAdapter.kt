/*
 * Shows tee times in a RecyclerView using the same flow as the in-app adapter. setTeeTimes
 * replaces the list and redraws all rows, the Factory inflates item_tee_time_link_off rows, and
 * bind fills each row and forwards taps to onTeeTimeClicked. Rows here show the linkOffLogoUrl
 * logo, the rate and the provider fee, with no membership handling and no prepaid chip.
 */
package com.ixrivik.app.presentation.screens.booking.provider.linkoff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.setSafeOnClickListener as setClickListener
import com.ixrivik.app.presentation.common.model.PTeeTime

class TeeTimeLinkOffAdapter(
    private val onTeeTimeClicked: (PTeeTime) -> Unit
) : RecyclerView.Adapter<TeeTimeLinkOffAdapter.LinkOffViewHolder>() {

    /**
     * Typed as PTeeTime directly, so onBindViewHolder needs no cast; it starts empty, so no rows
     * bind before setTeeTimes.
     */
    private var teeTimes: List<PTeeTime> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkOffViewHolder =
        LinkOffViewHolder.Factory.create(parent)

    override fun onBindViewHolder(holder: LinkOffViewHolder, position: Int) =
        holder.bind(teeTimes[position], onTeeTimeClicked)

    override fun getItemCount(): Int = teeTimes.size

    /**
     * Keeps the caller's list reference and redraws every row instead of computing per-item
     * changes.
     */
    fun setTeeTimes(teeTimes: List<PTeeTime>) {
        this.teeTimes = teeTimes
        notifyDataSetChanged()
    }

    class LinkOffViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        companion object Factory {

            fun create(parent: ViewGroup): LinkOffViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(R.layout.item_tee_time_link_off, parent, false)
                return LinkOffViewHolder(view)
            }
        }

        fun bind(teeTime: PTeeTime, onTeeTimeClicked: (PTeeTime) -> Unit) {
            itemView.apply {
                val providerDrawable = findViewById<ImageView>(ViewIds.iv_provider_logo)
                // Glide loads the image asynchronously into the reused ImageView, while the
                // contentDescription is set right away from providerCode.
                Glide.with(context).load(teeTime.linkOffLogoUrl).into(providerDrawable)
                providerDrawable.contentDescription = teeTime.providerCode

                val rateTextView = findViewById<TextView>(ViewIds.tv_rate)
                rateTextView.text = teeTime.rate.getFormattedAmount(context)

                val providerFeeTextView = findViewById<TextView>(ViewIds.tv_provider_fee)
                // The fee always goes through the shared format string because no membership flag
                // reaches this adapter, so a free-fee icon or text is never set here.
                val providerFee = context.getString(
                    R.string.item_tee_time_provider_fee_format,
                    teeTime.providerFee.getFormattedAmount(context))
                providerFeeTextView.text = providerFee

                setClickListener {
                    onTeeTimeClicked(teeTime)
                }
            }
        }
    }
}
