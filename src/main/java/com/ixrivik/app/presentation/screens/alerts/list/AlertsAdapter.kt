/*
 * Shows a list of alerts in a RecyclerView, one row per alert with its name and a remove button.
 * The owner swaps in a whole list through setAlerts. Each bind hands the row's alert to the click
 * callback and the alert's id to the delete callback.
 */
package com.ixrivik.app.presentation.screens.alerts.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.setSafeOnClickListener
import com.ixrivik.app.presentation.common.model.PAlert

internal class AlertsAdapter(
    private val onItemClicked: (PAlert) -> Unit,
    private val onItemDeleteButtonClicked: (Int) -> Unit
) : RecyclerView.Adapter<AlertsAdapter.AlertViewHolder>() {

    private var alerts = emptyList<PAlert>()

    /**
     * Keeps a reference to the given list and rebinds every row with no diffing, so each call
     * redraws all alerts.
     */
    fun setAlerts(value: List<PAlert>) {
        alerts = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AlertViewHolder {
        return AlertViewHolder.create(parent)
    }

    override fun onBindViewHolder(
        holder: AlertViewHolder,
        position: Int
    ) {
        holder.bind(alerts[position], onItemClicked, onItemDeleteButtonClicked)
    }

    override fun getItemCount(): Int {
        return alerts.size
    }

    class AlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Listeners are set again on each bind, so a recycled row reports the alert it now shows,
         * not the one it showed before.
         */
        fun bind(
            item: PAlert,
            onItemClicked: (PAlert) -> Unit,
            onItemDeleteButtonClicked: (Int) -> Unit
        ) {
            itemView.findViewById<TextView>(ViewIds.tv_title).text = item.name
            itemView.setOnClickListener { onItemClicked(item) }
            itemView.findViewById<MaterialButton>(ViewIds.btn_remove).setSafeOnClickListener {
                // The delete callback receives the alert's id, not the adapter position.
                onItemDeleteButtonClicked(item.id)
            }
        }

        companion object {
            fun create(parent: ViewGroup): AlertViewHolder {
                // Inflates with attachToRoot false because RecyclerView adds the row itself; the
                // parent only supplies layout params.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_alert, parent, false)
                return AlertViewHolder(view)
            }
        }
    }
}
