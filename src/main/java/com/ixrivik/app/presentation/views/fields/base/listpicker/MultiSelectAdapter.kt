/*
 * Shows picker options as checkbox rows where any number can be checked. Each checkbox change is
 * written back into the option's selected flag and the option is passed to the listener. A
 * required flag can keep the last checked option from being cleared.
 */
package com.ixrivik.app.presentation.views.fields.base.listpicker

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixrivik.app.presentation.views.fields.base.PickerOption

import kotlinx.android.synthetic.main.item_list_picker_option.view.*

open class MultiSelectAdapter<T: PickerOption<*>>(private val listener: (T) -> Unit) : RecyclerView.Adapter<OptionViewHolder>() {
    // When true, unchecking the only selected option is undone instead of reported.
    var required = false
    var options: List<T> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun hasSelectedOption(): Boolean = options.any { it.selected }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]

        holder.itemView.apply {
            cl_option.setOnClickListener {
                cb_option.isChecked = !cb_option.isChecked
            }
            tv_option_label.text = option.label
            option.iconRes?.let {
                tv_option_label.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
            } ?: tv_option_label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // Detached first so that setting the state of a recycled row does not fire the
            // previous option's listener and overwrite that option's flag.
            cb_option.setOnCheckedChangeListener(null)
            cb_option.isChecked = option.selected
            cb_option.setOnCheckedChangeListener { _, isChecked ->
                option.selected = isChecked
                // a required picker keeps its last selected option checked
                if (required && !isChecked) {
                    // Runs after selected was cleared, so it sees only the other options;
                    // restoring the check re-enters this listener with true, which then reports
                    // the option.
                    if (hasSelectedOption()) {
                        listener(option)
                    } else {
                        option.selected = true
                        cb_option.isChecked = true
                    }
                } else {
                    listener(option)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder = OptionViewHolder.create(parent)

    override fun getItemCount(): Int = options.size
}
