/*
 * Binds a list of Action entries to rows. Assigning items replaces the whole list and redraws
 * every row. Each bound row gets its entry's label, its label color and its click callback.
 */
package com.ixrivik.app.presentation.views.fields.base.list.action

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.setSafeOnClickListener

class ActionsAdapter : RecyclerView.Adapter<ActionViewHolder>() {

    var items: List<Action> = emptyList()
        set(value) {
            field = value
            // Every assignment refreshes all rows without diffing, so even an identical list
            // rebinds everything.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        return ActionViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val item = items[position]

        with(holder.itemView) {
            // The click handler is set again on each bind, so a recycled row always runs the
            // action now shown at its position.
            findViewById<ConstraintLayout>(ViewIds.cl_option).setSafeOnClickListener { item.listener() }

            findViewById<TextView>(ViewIds.tv_option_label).text = item.label

            // colorRes is a resource id, so it is resolved to a color against the row's context
            // before use.
            findViewById<TextView>(ViewIds.tv_option_label).setTextColor(
                ContextCompat.getColor(
                    context,
                    item.colorRes
                )
            )
        }
    }

    override fun getItemCount(): Int = items.size
}
