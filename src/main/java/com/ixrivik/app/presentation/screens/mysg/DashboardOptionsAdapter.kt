/*
 * Displays dashboard options in a RecyclerView, one row per option with its icon and title. The
 * owner passes the list to setOptions, and each row's click runs that option's own lambda.
 */
package com.ixrivik.app.presentation.screens.mysg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds

class DashboardOptionsAdapter : RecyclerView.Adapter<DashboardOptionsAdapter.OptionViewHolder>() {

    private var options: List<DashboardOption> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dashboard_option, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        holder.bind(option)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    fun setOptions(value: List<DashboardOption>) {
        options = value
        // The whole list is replaced, so every row is redrawn rather than only the changed ones.
        notifyDataSetChanged()
    }

    // View Holder

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: DashboardOption) {
            itemView.findViewById<ImageView>(ViewIds.iv_option_icon).setImageResource(item.icon)
            itemView.findViewById<TextView>(ViewIds.tv_option_title).apply {
                text = item.title
            }
            // Set on every bind, so a recycled row runs the action of the item it now shows and
            // not a previous one.
            itemView.setOnClickListener { item.onClick.invoke() }
        }
    }
}
