/*
 * Builds a field with an optional label and icon beside a RadioGroup that holds one radio button
 * per PickerOption. Any change to options or to selected tears down and re-inflates every button.
 * A pick in the group clears all options, marks the chosen one and passes its value to the
 * listener. The group is placed at the start when there is neither label nor icon, and at the end
 * otherwise.
 */
package com.ixrivik.app.presentation.views.fields.base.picker

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import com.ixrivik.app.R
import com.ixrivik.app.presentation.views.StatefulCompoundView
import com.ixrivik.app.presentation.views.fields.base.PickerOption
import kotlinx.android.synthetic.main.view_single_option_picker_field.view.*

abstract class SingleOptionPickerField<T> : StatefulCompoundView {

    var listener: SelectionListener<T>? = null

    var label: String? = null
        set(value) {
            field = value
            value?.let {
                tv_single_field_label.text = it
                tv_single_field_label.visibility = View.VISIBLE
            } ?: run { tv_single_field_label.visibility = View.GONE }
            updateGravity()
        }

    var icon: Drawable? = null
        set(value) {
            field = value
            value?.let {
                iv_single_field_icon.setImageDrawable(it)
                iv_single_field_icon.visibility = View.VISIBLE
            } ?: run { iv_single_field_icon.visibility = View.GONE }
            updateGravity()
        }

    var options: List<PickerOption<T>> = emptyList()
        set(value) {
            field = value
            rebuildOptions()
        }

    var selected: T?
        get() = options.firstOrNull { it.selected }?.value
        set(value) {
            options.forEach { it.selected = false }
            // A value that matches no option leaves none selected, and the rebuild below does not
            // call the listener.
            options.firstOrNull { it.value == value }?.selected = true
            rebuildOptions()
        }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_single_option_picker_field, this)

        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.SingleOptionPickerField, 0, 0).run {
                label = getString(1)
                icon = getDrawable(0)
                recycle()
            }
        }
    }

    fun setOnOptionPickedListener(listener: (T) -> Unit) {
        this.listener = SelectionListener { listener(it) }
    }

    private fun rebuildOptions() = with(rg_single_field_values) {
        // Detaching the listener first keeps the removals and the isChecked assignments below from
        // being reported as picks.
        setOnCheckedChangeListener(null)
        removeAllViews()

        val inflater = LayoutInflater.from(context)
        val rightMargin = context.resources.getDimensionPixelOffset(R.dimen.radio_button_form_margin)

        options.forEachIndexed { position, option ->
            val optionView = inflater.inflate(R.layout.item_form_radio_button, this, true)
            val radioButton = optionView.findViewById<RadioButton>(R.id.radioButton).apply {
                text = option.label
                id = View.generateViewId()
                isChecked = option.selected
                isEnabled = option.enabled
            }

            // Every button but the last gets a right margin, so three options give margins to the
            // first two.
            if (position != options.size -1) {
                val param = radioButton.layoutParams as LinearLayout.LayoutParams
                param.setMargins(0, 0, rightMargin, 0)
            }
        }

        setOnCheckedChangeListener { _, checkedId ->
            val optionIndex = indexOfChild(findViewById(checkedId))
            val option = options[optionIndex]
            options.forEach { it.selected = false }
            option.selected = true
            listener?.onSelected(option.value)
        }
    }

    private fun updateGravity() {
        val radioGroup = rg_single_field_values
        val layout = (radioGroup.layoutParams as FrameLayout.LayoutParams)
        layout.gravity = when {
            label == null && icon == null -> Gravity.START
            else -> Gravity.END
        }
    }

    fun interface SelectionListener<T> {
        fun onSelected(value: T)
    }
}
