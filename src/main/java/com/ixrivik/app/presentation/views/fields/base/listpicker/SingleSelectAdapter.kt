/*
 * Shows picker options as rows with at most one selected. A row click toggles that row and clears
 * the previously selected option. It then reports the clicked position, the earlier position or
 * -1, and the option now selected or null. Other rows are not rebound here, so the caller must
 * refresh them.
 */
package com.ixrivik.app.presentation.views.fields.base.listpicker

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixrivik.app.presentation.views.fields.base.PickerOption

import kotlinx.android.synthetic.main.item_list_picker_option.view.*

open class SingleSelectAdapter<T: PickerOption<*>>(private val listener: (position: Int, previousPosition: Int, model: T?) -> Unit) : RecyclerView.Adapter<OptionViewHolder>() {
    var selectable = true
    var options: List<T> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]

        holder.itemView.apply {
            cl_option.setOnClickListener {
                // With selectable false a checked row ignores clicks, so the selection can be
                // moved to another row but never cleared.
                if (selectable || !cb_option.isChecked) {
                    cb_option.isChecked = !cb_option.isChecked
                    // Searched before option.selected changes, so it can be this row: clicking an
                    // already selected row 2 reports (2, 2, null).
                    val previousCheckedIndex = options.indexOfFirst { it.selected }
                    if (previousCheckedIndex != -1) {
                        options[previousCheckedIndex].selected = false
                    }
                    option.selected = cb_option.isChecked
                    listener(position, previousCheckedIndex, if (cb_option.isChecked) option else null)
                }
            }
            tv_option_label.text = option.label
            option.iconRes?.let {
                tv_option_label.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
            } ?: tv_option_label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // Disabled so the box never takes touches itself; only the row click above changes it
            // and keeps the flags in step.
            cb_option.isEnabled = false
            cb_option.isChecked = option.selected
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder = OptionViewHolder.create(parent)

    override fun getItemCount(): Int = options.size
}
