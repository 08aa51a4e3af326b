/*
 * Places a number picker in an inflated layout, with an optional icon and label beside it. The
 * range, the selection and the any flag have no copy here: each property reads and writes the
 * inner NumberPickerView directly. The constructor inflates the layout, then applies any XML
 * attributes, then routes the inner view's count changes to listener. The listener is looked up at
 * each change, so it can be swapped or cleared at any time.
 */
package com.ixrivik.app.presentation.views.fields.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixrivik.app.R
import com.ixrivik.app.presentation.views.NumberPickerView
import com.ixrivik.app.presentation.views.StatefulCompoundView

open class NumberPickerField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StatefulCompoundView(context, attrs, defStyleAttr) {

    interface NumberListener {
        fun onNumberPicked(value: Int)
    }

    class NumberListenerAdapter(
        private val block: (Int) -> Unit
    ) : NumberListener {
        override fun onNumberPicked(value: Int) = block(value)
    }

    /**
     * A non-null drawable is shown and the view made visible. Null only hides the view and leaves
     * the old drawable on it. The setter needs the inflated layout, so it is first called after
     * inflation in init.
     */
    var icon: Drawable? = null
        set(value) {
            field = value
            if (value != null) {
                findViewById<ImageView>(R.id.iv_number_field_icon).apply {
                    setImageDrawable(value)
                }
                findViewById<ImageView>(R.id.iv_number_field_icon).visibility = VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_number_field_icon).visibility = GONE
            }
        }

    /**
     * Works like icon: null sets the label to GONE and leaves its old text.
     */
    var label: String? = null
        set(value) {
            field = value
            if (value != null) {
                findViewById<TextView>(R.id.tv_number_field_label).apply {
                    text = value
                }
                findViewById<TextView>(R.id.tv_number_field_label).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_number_field_label).visibility = View.GONE
            }
        }

    /**
     * Has no backing field, so the value exists only in NumberPickerView.
     */
    var max: Int
        get() = findViewById<NumberPickerView>(R.id.number_picker_view).maxValue
        set(value) {
            findViewById<NumberPickerView>(R.id.number_picker_view).maxValue = value
        }

    var min: Int
        get() = findViewById<NumberPickerView>(R.id.number_picker_view).minValue
        set(value) {
            findViewById<NumberPickerView>(R.id.number_picker_view).minValue = value
        }

    /**
     * Reads and writes the inner view's selected value, with no copy kept here.
     */
    var selectedNumber: Int
        get() = findViewById<NumberPickerView>(R.id.number_picker_view).selected
        set(value) {
            findViewById<NumberPickerView>(R.id.number_picker_view).selected = value
        }

    var allowAny: Boolean
        get() = findViewById<NumberPickerView>(R.id.number_picker_view).anyAllowed
        set(value) {
            findViewById<NumberPickerView>(R.id.number_picker_view).anyAllowed = value
        }

    /**
     * Called with each number the inner picker reports; null drops the callbacks.
     */
    var listener: NumberListener? = null

    init {
        // Must come first, since every property setter below calls findViewById on the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_number_picker_field, this)

        // Without attrs the setters are never called, so the icon and label keep the visibility
        // set in the layout.
        attrs?.let {
            val abs = context.obtainStyledAttributes(it, R.styleable.NumberPickerField, 0, 0)
            // Indices into R.styleable.NumberPickerField
            label = abs.getString(2)
            icon = abs.getDrawable(1)
            // Range and selection are set in the order max, min, selected. A missing attribute
            // gives max 0, min 1 and selected 0.
            max = abs.getInt(3, 0)
            min = abs.getInt(4, 1)
            selectedNumber = abs.getInt(5, 0)
            // Without the attribute, the any flag defaults to true.
            allowAny = abs.getBoolean(0, true)
            // The TypedArray is released here and must not be read after this.
            abs.recycle()
        }

        findViewById<NumberPickerView>(R.id.number_picker_view).setOnCountChangeListener { number ->
            listener?.onNumberPicked(number)
        }
    }

    /**
     * Wraps the lambda in an adapter and replaces any earlier listener.
     */
    fun setOnNumberPickedListener(listener: (Int) -> Unit) {
        this.listener = NumberListenerAdapter(listener)
    }
}
