/*
 * Builds a field that shows an optional label and icon next to a horizontal list of checkboxes fed
 * by MultipleOptionsAdapter. The field and adapter hold the same options list, so checks made in
 * the list change the objects that selectedOptions reads. The required flag is passed on as the
 * adapter's selectable switch. When a label or icon is present, the list is laid out in reverse so
 * items start from the far end.
 */
package com.ixrivik.app.presentation.views.fields.base.picker

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.presentation.views.SpaceItemDecoration
import com.ixrivik.app.presentation.views.StatefulCompoundView
import com.ixrivik.app.presentation.views.fields.base.PickerOption
import kotlinx.android.synthetic.main.view_multiple_options_picker_field.view.*

abstract class MultipleOptionsPickerField<T> : StatefulCompoundView {

    private val adapter = MultipleOptionsAdapter<T>()

    var label: String? = null
        set(value) {
            field = value
            value?.let {
                tv_field_label.text = it
                tv_field_label.visibility = View.VISIBLE
            } ?: run { tv_field_label.visibility = View.GONE }
            refreshLayoutManager()
        }

    var icon: Drawable? = null
        set(value) {
            field = value
            value?.let {
                iv_field_icon.setImageDrawable(it)
                iv_field_icon.visibility = View.VISIBLE
            } ?: run { iv_field_icon.visibility = View.GONE }
            refreshLayoutManager()
        }

    var required: Boolean = true
        set(value) {
            field = value
            adapter.setSelectable(value)
        }

    var options: List<PickerOption<T>> = emptyList()
        set(value) {
            field = value
            adapter.setOptions(value)
        }

    var selectedOptions: List<T>
        get() = options.filter { it.selected }.map { it.value }
        set(value) {
            // Only marks the options and redraws; the selection listener is not called.
            options.forEach { it.selected = value.contains(it.value) }
            adapter.notifyDataSetChanged()
        }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Inflating first matters, since the label and icon setters below write to views from this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_multiple_options_picker_field, this)

        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.MultipleOptionsPickerField, 0, 0).run {
                // The raw indices 1 and 0 must match the attribute order of the
                // MultipleOptionsPickerField styleable. Without attrs these setters never run, and
                // the label and icon keep the layout's own visibility.
                label = getString(1)
                icon = getDrawable(0)
                recycle()
            }
        }

        val spacingDecoration = SpaceItemDecoration(context, R.dimen.small_margin)
        // The layout manager does not exist yet when the setters above call refreshLayoutManager,
        // so the reverse flag is set here from the same test.
        multipleOptionsList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, label != null || icon != null)
        multipleOptionsList.addItemDecoration(spacingDecoration)
        multipleOptionsList.adapter = adapter
    }

    fun setOnOptionsPickedListener(listener: (List<T>) -> Unit) {
        adapter.setOnSelectionChangedListener(listener)
    }

    private fun refreshLayoutManager() {
        (multipleOptionsList?.layoutManager as? LinearLayoutManager)?.apply {
            reverseLayout = label != null || icon != null
        }
    }
}
