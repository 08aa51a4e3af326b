/*
 * Lists tee summaries in a RecyclerView. setItems replaces the whole list and redraws every row.
 * Each view holder fills its four text views from one PTeeSummaryItem through string and plural
 * resources.
 */
package com.ixrivik.app.presentation.screens.course.detail.info.teedetails.summary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.model.PTeeSummaryItem

/**
 * One row per tee: its name, par, slope, rating and length in yards.
 */
class SummaryAdapter : RecyclerView.Adapter<SummaryAdapter.SummaryViewHolder>() {

    private var items: List<PTeeSummaryItem> = emptyList()

    fun setItems(value: List<PTeeSummaryItem>) {
        // Keeps the given list by reference; notifyDataSetChanged then rebinds all rows, with no
        // diffing or animation.
        items = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SummaryViewHolder.create(parent)

    override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class SummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: PTeeSummaryItem) {
            val context = itemView.context
            itemView.findViewById<TextView>(ViewIds.tv_tee_summary_name).text = item.teeName
            itemView.findViewById<TextView>(ViewIds.tv_tee_summary_par).text =
                context.getString(R.string.tee_details_summary_par_format, item.par)
            itemView.findViewById<TextView>(ViewIds.tv_tee_summary_rating_slope).text =
                context.getString(R.string.tee_details_summary_rating_slope_format, item.rating, item.slope)
            // length both selects the plural form and fills in the number, so in English 1 takes
            // the singular form and 6500 the plural.
            itemView.findViewById<TextView>(ViewIds.tv_tee_summary_length).text =
                context.resources.getQuantityString(R.plurals.yards, item.length, item.length)
        }

        companion object {
            /**
             * attachToRoot is false because RecyclerView adds the row itself; parent only supplies
             * layout params.
             */
            fun create(parent: ViewGroup) = SummaryViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_tee_summary, parent, false)
            )
        }
    }
}
