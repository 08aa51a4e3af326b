/*
 * Wraps one inflated action row; holders are made only through create, which inflates the row
 * layout using the parent's context.
 */
package com.ixrivik.app.presentation.views.fields.base.list.action

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R

class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object Factory {

        fun create(parent: ViewGroup): ActionViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches item views itself, while parent
            // still supplies the layout params.
            val itemView = layoutInflater.inflate(R.layout.item_list_action_field, parent, false)

            return ActionViewHolder(itemView)
        }
    }
}
