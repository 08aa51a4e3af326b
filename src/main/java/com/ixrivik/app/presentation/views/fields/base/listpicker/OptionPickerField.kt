/*
 * Base view that hosts a vertical list of checkbox options backed by a MultiSelectAdapter. Reads
 * and writes of options and required go straight through to that adapter. Each toggle is forwarded
 * to the listener a subclass installs with setOnPickerOptionChangedListener. The adapter is built
 * in its property initializer, which runs before init, so init can already set required from
 * styled attributes.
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

abstract class OptionPickerField<T> @JvmOverloads constructor(context: Context,
                                    attrs: AttributeSet? = null,
                                    defStyleAttr: Int = 0): StatefulCompoundView(context, attrs, defStyleAttr) {

    protected var listener: OptionListener<PickerOption<T>>? = null
    // The lambda reads listener at each toggle, so a listener set later still receives events;
    // until then toggles only change the option flags.
    private val adapter = MultiSelectAdapter<PickerOption<T>> { listener?.onOptionSelected(it) }

    private var optionList: List<PickerOption<T>> = emptyList()
    var options: List<PickerOption<T>>
        get() = adapter.options
        set(value) {
            optionList = value
            adapter.options = value
        }
    var required: Boolean
        get() = adapter.required
        set(value) {
            adapter.required = value
        }

    protected fun setOnPickerOptionChangedListener(listener: (option: PickerOption<T>) -> Unit) {
        this.listener = object : OptionListener<PickerOption<T>> {
            override fun onOptionSelected(option: PickerOption<T>) = listener(option)
        }
    }

    // Rebinds every row, for subclasses that change option flags in place without assigning a new
    // list.
    protected fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.view_list_picker_field, this)

        attrs?.let {
            context.obtainStyledAttributes(
                it,
                StyleableAttrs.gridAttrs,
                0,
                0
            ).apply {
                // Index 0 of gridAttrs, default false, goes through the required property to the
                // adapter; without attrs the adapter keeps false.
                required = getBoolean(
                    0,
                    false
                )
            }.recycle()
        }

        rv_options.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(HorizontalMarginDivider(context, R.drawable.divider_line_with_horizontal_margin))
            setHasFixedSize(true)
            adapter = this@OptionPickerField.adapter
        }
    }

    interface OptionListener<T: PickerOption<*>> {
        fun onOptionSelected(option: T)
    }
}
