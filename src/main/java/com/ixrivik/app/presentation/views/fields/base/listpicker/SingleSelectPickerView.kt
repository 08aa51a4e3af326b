/*
 * Base view that hosts a vertical list of options with at most one selected, backed by a
 * SingleSelectAdapter. On each click the adapter callback queues a rebind of the clicked and
 * previously selected rows. It then passes the new value, or null when cleared, to the listener a
 * subclass installs with setOnSelectedValueChangedListener. selectedOption reads the current value
 * from the options' flags.
 */
package com.ixrivik.app.presentation.views.fields.base.listpicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixrivik.app.R
import com.ixrivik.app.StyleableAttrs
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import com.ixrivik.app.presentation.views.StatefulCompoundView
import com.ixrivik.app.presentation.views.fields.base.PickerOption

import kotlinx.android.synthetic.main.view_list_picker_field.view.*

abstract class SingleSelectPickerView<T> @JvmOverloads constructor(context: Context,
                                         attrs: AttributeSet? = null,
                                         defStyleAttr: Int = 0): StatefulCompoundView(context, attrs, defStyleAttr) {

    protected var listener: ValueListener<T>? = null

    private val adapter: SingleSelectAdapter<PickerOption<T>> =
            SingleSelectAdapter { selectedPosition: Int,
                                  previouslySelectedPosition: Int,
                                  option: PickerOption<T>? ->
                postSelectionUpdate(selectedPosition, previouslySelectedPosition)
                // Called at once, before the posted rebind runs, so the listener sees the updated
                // flags while the previously selected row may still show checked.
                listener?.onValueSelected(option?.value)
            }

    private var optionList: List<PickerOption<T>> = emptyList()
    var options: List<PickerOption<T>>
        get() = adapter.options
        set(value) {
            optionList = value
            adapter.options = value
        }

    // Value of the first option flagged selected; null when none is, or when that option's value
    // is null.
    val selectedOption: T?
        get() = options.firstOrNull { it.selected }?.value

    protected fun setOnSelectedValueChangedListener(listener: (T?) -> Unit) {
        this.listener = object : ValueListener<T> {
            override fun onValueSelected(value: T?) = listener(value)
        }
    }

    private fun updateSelectionItems(selectedPosition: Int, otherPosition: Int) {
        // Both rows are rebound because the adapter only updates the clicked row's checkbox; a
        // click on the same row notifies that row twice.
        adapter.notifyItemChanged(selectedPosition, Unit)
        if (otherPosition != -1) {
            adapter.notifyItemChanged(otherPosition, Unit)
        }
    }

    private fun postSelectionUpdate(selectedPosition: Int, otherPosition: Int) {
        // Defers the notifications to the view's message queue so they run after the click handler
        // returns.
        rv_options.post {
            updateSelectionItems(selectedPosition, otherPosition)
        }
    }

    init {

        attrs?.let {
            context.obtainStyledAttributes(
                    it,
                    StyleableAttrs.paddingAttrs,
                    0,
                    0
            ).apply {
                // Index 0 of paddingAttrs, default true; the adapter already exists here because
                // its initializer comes before init.
                adapter.selectable = getBoolean(
                        0,
                        true
                )
            }.recycle()
        }

        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.view_list_picker_field, this)
        rv_options.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(HorizontalMarginDivider(context, R.drawable.divider_line_with_horizontal_margin))
            setHasFixedSize(true)
            adapter = this@SingleSelectPickerView.adapter
        }
    }

    interface ValueListener<E> {
        fun onValueSelected(value: E?)
    }
}
