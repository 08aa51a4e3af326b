/*
 * Shows a list of PickerOption items as checkboxes and reports the values of the checked ones.
 * Each checkbox writes its state straight into the option object it is bound to. The adapter then
 * either reports the new selection or, when selectable is on and nothing would be left checked,
 * restores the check and redraws.
 */
package com.ixrivik.app.presentation.views.fields.base.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.presentation.views.fields.base.PickerOption

class MultipleOptionsAdapter<T>: RecyclerView.Adapter<MultipleOptionsAdapter.OptionViewHolder<T>>() {

    private var selectable = true
    private var listener: ((List<T>) -> Unit)? = null
    private var options = emptyList<PickerOption<T>>()

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OptionViewHolder.create<T>(parent)

    override fun onBindViewHolder(holder: OptionViewHolder<T>, position: Int) {
        holder.bind(options[position]) { onOptionClicked(it) }
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    fun setOnSelectionChangedListener(listener: ((List<T>) -> Unit)?) {
        this.listener = listener
    }

    fun setOptions(listValue: List<PickerOption<T>>) {
        options = listValue
        notifyDataSetChanged()
    }

    /**
     * For example, with A checked and B unchecked, unchecking A leaves no selection, so A is set
     * back to selected, the list rebinds and the listener hears nothing; when selectable is false
     * the listener gets an empty list instead.
     */
    private fun onOptionClicked(option: PickerOption<T>) {
        // A required field re-checks the option instead of leaving nothing selected.
        if (selectable && !hasSelection()) {
            option.selected = true
            notifyDataSetChanged()
        } else {
            listener?.invoke(options.filter { it.selected }.map { it.value })
        }
    }

    private fun hasSelection(): Boolean {
        return options.any { it.selected }
    }

    class OptionViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Nothing is bound if the item view is not a CheckBox. The change listener is cleared
         * before isChecked is set, so rebinding a recycled view does not report the earlier
         * option's state as a click.
         */
        fun bind(option: PickerOption<T>, onOptionCheckedChange: (PickerOption<T>) -> Unit) = with(itemView as? CheckBox) {
            this ?: return@with
            text = option.label
            // Gives each bound checkbox its own id instead of the one every item inflated from the
            // layout shares.
            id = View.generateViewId()
            setOnCheckedChangeListener(null)
            isChecked = option.selected
            isEnabled = option.enabled
            setOnCheckedChangeListener { _, isChecked ->
                option.selected = isChecked
                onOptionCheckedChange(option)
            }
        }

        companion object {
            fun <T> create(parent: ViewGroup): OptionViewHolder<T> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_form_check_box, parent, false)
                return OptionViewHolder(view)
            }
        }
    }
}
