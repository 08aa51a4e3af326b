/*
 * Renders a mixed list of credit cards and Google Pay entries in a RecyclerView. getItemViewType
 * maps each item to a type code. onCreateViewHolder turns that code into one of two holders, which
 * both inflate the same row layout. onBindViewHolder fills the row and wires its click to the
 * constructor's callback.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.common.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PCreditCard
import com.ixrivik.app.presentation.common.model.PGooglePay
import com.ixrivik.app.presentation.common.model.PPaymentMethod
import kotlinx.android.synthetic.main.item_payment_method.view.*

class PaymentMethodsAdapter(
        private val onPaymentMethodClicked: (paymentMethod: PPaymentMethod) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<PPaymentMethod> = emptyList()

    // Swaps in the given list reference without copying it, then redraws every row with no
    // diffing.
    fun setPaymentMethods(value: List<PPaymentMethod>) {
        items = value
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    // Codes 0 and 1 must match the cases in onCreateViewHolder. Any other item class gets -1,
    // which onCreateViewHolder rejects by throwing, so only PCreditCard and PGooglePay items can
    // be shown.
    override fun getItemViewType(position: Int) =
            when (items[position]) {
                is PCreditCard -> 0
                is PGooglePay -> 1
                else -> -1
            }

    // Dispatches on the holder's class. The cast to PCreditCard holds because a
    // CreditCardViewHolder is created only for type 0, which getItemViewType gives only to
    // PCreditCard items.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is CreditCardViewHolder -> holder.bind(items[position] as PCreditCard, onPaymentMethodClicked)
        is GooglePayViewHolder -> holder.bind(onPaymentMethodClicked)
        else -> Unit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 -> CreditCardViewHolder.create(parent)
        1 -> GooglePayViewHolder.create(parent)
        else -> throw RuntimeException("Unexpected item type")
    }

    class CreditCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: PCreditCard, onPaymentMethodClicked: (PPaymentMethod) -> Unit) {
            val context = itemView.context

            // The icon comes from the card's provider. The title places lastFour into a format
            // string, so a card ending 4242 shows that format with 4242 substituted.
            itemView.iv_item_payment_method_icon.setImageResource(item.provider.iconRes)
            itemView.tv_item_payment_method_title.text = context
                    .getString(R.string.payment_methods_item_credit_card_title_format, item.lastFour)

            // The listener is replaced on every bind, so a recycled row reports the item it now
            // shows.
            itemView.setOnClickListener {
                onPaymentMethodClicked(item)
            }
        }

        companion object CreditCardViewHolderFactory {
            fun create(parent: ViewGroup) = CreditCardViewHolder(
                    LayoutInflater
                            .from(parent.context)
                            .inflate(R.layout.item_payment_method, parent, false)
            )
        }
    }

    class GooglePayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(onPaymentMethodClicked: (PPaymentMethod) -> Unit) {
            val context = itemView.context

            itemView.iv_item_payment_method_icon.setImageResource(R.drawable.ic_google_pay_mark)
            itemView.tv_item_payment_method_title.text = context.getText(R.string.google_pay)

            itemView.setOnClickListener {
                // Reports a freshly created PGooglePay instead of the bound list item.
                onPaymentMethodClicked(PGooglePay())
            }
        }

        companion object GooglePayViewHolderFactory {
            fun create(parent: ViewGroup) = GooglePayViewHolder(
                    LayoutInflater
                            .from(parent.context)
                            .inflate(R.layout.item_payment_method, parent, false)
            )
        }
    }
}
