/*
 * Renders PaymentMethodType rows from item_payment_method. setItems swaps the whole list and
 * forces a full rebind. Each bind sets the icon and title and routes a tap on the row container to
 * that item's onClick lambda.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.common.type

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds

class PaymentMethodTypeAdapter : RecyclerView.Adapter<PaymentMethodTypeAdapter.PaymentMethodTypeViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private var items = listOf<PaymentMethodType>()

    fun setItems(value: List<PaymentMethodType>) {
        items = value
        // Without diffing, every row is rebound; with at most two rows this costs little.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodTypeViewHolder {
        // attachToRoot is false because the RecyclerView adds the view itself.
        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_payment_method, parent, false)
        return PaymentMethodTypeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: PaymentMethodTypeViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class PaymentMethodTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: PaymentMethodType) = with(itemView) {
            val ctx = itemView.context

            findViewById<ImageView>(ViewIds.imgIcon).setImageResource(item.iconRes)
            findViewById<TextView>(ViewIds.txtTitle).text = ctx.getString(item.titleRes)
            // The listener is replaced on every bind, so a recycled holder never keeps a previous
            // item's action.
            findViewById<ConstraintLayout>(ViewIds.cnstPaymentMethod).setOnClickListener { item.onClick() }
        }
    }
}
