/*
 * Shows bookable tee times in a RecyclerView, one row each with provider logo, rate, provider fee
 * and a prepaid chip, and reports row taps through onTeeTimeClicked. The caller pushes data with
 * setTeeTimes; onCreateViewHolder inflates rows through the holder's Factory, and onBindViewHolder
 * passes each entry and the adapter-wide isMember flag to InAppViewHolder.bind. The list is typed
 * as SelectProviderInAppOption, but every bound entry is cast to PTeeTime, so the list must hold
 * only PTeeTime instances or binding throws ClassCastException.
 */
package com.ixrivik.app.presentation.screens.booking.provider.inapp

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
import com.ixrivik.app.presentation.common.model.SelectProviderInAppOption

/**
 * isMember is a private val with no setter, so it applies to all rows and a change in membership
 * needs a new adapter.
 */
class TeeTimeInAppAdapter(
    private val isMember: Boolean,
    private val onTeeTimeClicked: (PTeeTime) -> Unit
) : RecyclerView.Adapter<TeeTimeInAppAdapter.InAppViewHolder>() {

    /**
     * Starts empty, so getItemCount reports 0 and nothing binds until setTeeTimes is called.
     */
    private var teeTimes: List<SelectProviderInAppOption> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InAppViewHolder =
        InAppViewHolder.Factory.create(parent)

    override fun onBindViewHolder(holder: InAppViewHolder, position: Int) =
        holder.bind(teeTimes[position] as PTeeTime, isMember, onTeeTimeClicked)

    override fun getItemCount(): Int = teeTimes.size

    /**
     * Keeps the caller's list reference and redraws every row with notifyDataSetChanged instead of
     * computing per-item changes.
     */
    fun setTeeTimes(teeTimes: List<SelectProviderInAppOption>) {
        this.teeTimes = teeTimes
        notifyDataSetChanged()
    }

    class InAppViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        companion object Factory {

            fun create(parent: ViewGroup): InAppViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(R.layout.item_tee_time_in_app, parent, false)
                return InAppViewHolder(view)
            }
        }

        fun bind(teeTime: PTeeTime, isMember: Boolean, onTeeTimeClicked: (PTeeTime) -> Unit) {
            itemView.apply {
                val providerDrawable = findViewById<ImageView>(ViewIds.iv_provider_logo)
                Glide.with(context)
                    .load(teeTime.logoUrl)
                    .into(providerDrawable)
                providerDrawable.contentDescription = teeTime.providerCode

                val rateTextView = findViewById<TextView>(ViewIds.tv_rate)
                rateTextView.text = teeTime.rate.getFormattedAmount(context)

                val providerFeeTextView = findViewById<TextView>(ViewIds.tv_provider_fee)
                // Both the drawable and the text are set on every path because recycled rows keep
                // whatever the last bind left. For example, a member row with freeProviderFees
                // true may be reused for a row whose membershipBenefits is null, and its free-fee
                // icon must then be cleared.
                teeTime.membershipBenefits?.let {
                    if (isMember && it.freeProviderFees) {
                        providerFeeTextView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_free_provider_fee,
                            0,
                            0,
                            0
                        )
                        providerFeeTextView.setText(R.string.item_tee_time_free_provider_fee)
                    } else {
                        providerFeeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        providerFeeTextView.text = context.getString(R.string.item_tee_time_provider_fee_format, teeTime.providerFee.getFormattedAmount(context))
                    }
                } ?: run {
                    providerFeeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    providerFeeTextView.text = context.getString(R.string.item_tee_time_provider_fee_format, teeTime.providerFee.getFormattedAmount(context))
                }

                val prepayChipTextView = findViewById<TextView>(ViewIds.tv_prepay_chip)
                // The visibility is set both ways so a reused row does not keep the chip from an
                // earlier prepaid tee time.
                prepayChipTextView.visibility = if (teeTime.isPrepaid) View.VISIBLE else View.GONE

                setClickListener {
                    onTeeTimeClicked(teeTime)
                }
            }
        }
    }
}
