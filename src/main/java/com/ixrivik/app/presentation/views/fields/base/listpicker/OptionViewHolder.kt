/*
 * Holds one option row; the Factory companion inflates item_list_picker_option with the parent's
 * layout params but without attaching it, and both list adapters call it from onCreateViewHolder.
 */
package com.ixrivik.app.presentation.views.fields.base.listpicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixrivik.app.R

class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object Factory {
        fun create(parent: ViewGroup): OptionViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_picker_option, parent, false)
            return OptionViewHolder(view)
        }
    }
}
