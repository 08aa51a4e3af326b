/*
 * Shows checkout receipt rows in a RecyclerView, grouped into sections by each item's sortOrder.
 * setItems sorts the incoming list and rebinds every row. onBindViewHolder decides per position
 * whether a row opens a new section, then hands the item to the view holder. The holder sets
 * label, amount, an optional struck-through list price and the top margin, resetting each one on
 * every bind because holders are recycled.
 */
package com.ixrivik.app.presentation.screens.booking.checkout.receipt

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R

class ReceiptAdapter : RecyclerView.Adapter<ReceiptAdapter.ReceiptItemViewHolder>() {

    private var items: List<ReceiptItem> = listOf()
    /**
     * sortOrder of the last bound row. A row gets the section top margin when its sortOrder
     * differs from the one of the row at the previous position.
     */
    private var previousSortOrder = 0

    fun setItems(items: List<ReceiptItem>) {
        previousSortOrder = 0
        // sortedWith is stable, so rows sharing a sortOrder keep the caller's order; for example,
        // a DiscountedItem passed before a TaxItem stays first in section 0.
        this.items = items.sortedWith(ReceiptItemComparator())
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiptItemViewHolder {
        return ReceiptItemViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ReceiptItemViewHolder, position: Int) {
        val receiptItem = items[position]
        // Compares with the neighbour in the sorted list, not with the last bound row, so scroll
        // direction does not matter. Position 0 is compared with 0: sortOrders [0, 0, 1, 2, 2, 4]
        // put margins on positions 2, 3 and 5, and a list opening with a GiftCardItem (1) gets a
        // margin on its first row.
        val shouldApplyMargin = (if (position > 0) items[position - 1].sortOrder else 0) != receiptItem.sortOrder
        previousSortOrder = receiptItem.sortOrder
        holder.bind(receiptItem, shouldApplyMargin)
    }

    override fun getItemCount(): Int = items.size

    class ReceiptItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The label when is an expression over the sealed ReceiptItem, so a new subclass does not
         * compile until it is given a label here.
         */
        fun bind(receiptItem: ReceiptItem, shouldApplyMargin: Boolean) {
            // Label
            itemView.findViewById<TextView>(R.id.tvItemLabel).setText(
                when (receiptItem) {
                    is ReceiptItem.DiscountedItem -> R.string.checkout_receipt_green_fee_label
                    is ReceiptItem.TaxItem -> R.string.checkout_receipt_tax_label
                    is ReceiptItem.RewardsDiscountItem -> R.string.checkout_receipt_rewards_discount_label
                    is ReceiptItem.GiftCardItem -> R.string.checkout_receipt_gift_card_amount_label
                    is ReceiptItem.ProviderFeeItem -> R.string.checkout_receipt_provider_fee_label
                    is ReceiptItem.SupremeFeeItem -> R.string.checkout_receipt_supreme_fee_label
                    is ReceiptItem.DueAtCourseItem -> R.string.checkout_receipt_due_at_course_label
                    is ReceiptItem.TotalItem -> R.string.checkout_receipt_total_label
                }
            )
            // List price and discounted price
            val tvItemAmount = itemView.findViewById<TextView>(R.id.tv_amount)
            // First match wins: a labelRes (the free text of fee items) replaces any amount, a
            // null amount shows the no-discount character, and rewards and gift card amounts get a
            // leading minus.
            tvItemAmount.text = when {
                receiptItem.labelRes != null -> itemView.context.getString(receiptItem.labelRes)
                receiptItem.amount == null -> itemView.context.getText(R.string.checkout_receipt_no_discount_character)
                (receiptItem is ReceiptItem.RewardsDiscountItem) || (receiptItem is ReceiptItem.GiftCardItem) -> {
                    "-${receiptItem.amount.getFormattedAmount(itemView.context)}"
                }
                else -> receiptItem.amount.getFormattedAmount(itemView.context)
            }
            // Only a DiscountedItem whose numeric amounts differ strikes its list price and shows
            // the discounted price; equal amounts render as a plain row.
            if (receiptItem is ReceiptItem.DiscountedItem && receiptItem.discountedAmount.amount != receiptItem.amount?.amount) {
                tvItemAmount.paintFlags = tvItemAmount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                itemView.findViewById<TextView>(R.id.tv_discounted_amount).text =
                    receiptItem.discountedAmount.getFormattedAmount(itemView.context)
                itemView.findViewById<TextView>(R.id.tv_discounted_amount).visibility = View.VISIBLE
            } else {
                // Clears the strike explicitly, since a recycled view may still carry it from a
                // discounted row.
                tvItemAmount.paintFlags = tvItemAmount.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                itemView.findViewById<TextView>(R.id.tv_discounted_amount).visibility = View.GONE
            }
            if (shouldApplyMargin) {
                val margin = itemView.context.resources
                    .getDimensionPixelSize(R.dimen.checkout_receipt_items_space_between_sections)
                // The cast holds because the row is inflated against the RecyclerView parent;
                // reassigning the params makes the new margin take effect.
                val params = itemView.layoutParams as RecyclerView.LayoutParams
                params.setMargins(0, margin, 0, 0)
                itemView.layoutParams = params
            } else {
                // Zeroed so that a recycled view which opened a section loses its gap.
                val params = itemView.layoutParams as RecyclerView.LayoutParams
                params.setMargins(0, 0, 0, 0)
                itemView.layoutParams = params
            }
        }

        companion object ViewHolderFactory {
            fun create(parent: ViewGroup): ReceiptItemViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_receipt_row,
                    parent,
                    false
                )
                return ReceiptItemViewHolder(view)
            }
        }

    }

    class ReceiptItemComparator : Comparator<ReceiptItem> {
        override fun compare(o1: ReceiptItem, o2: ReceiptItem): Int = compareValues(o1.sortOrder, o2.sortOrder)
    }

}
