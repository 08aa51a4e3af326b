/*
 * Shows an integer counter with minus and plus buttons, where -1 stands for "any" while anyAllowed
 * is true. The selected setter clamps each value to minValue..maxValue, displays it or the "any"
 * string, and refreshes the buttons; the minValue, maxValue and anyAllowed setters make their
 * adjustments through it. Only the taps handled by decrement and increment notify the count
 * listener.
 */
package com.ixrivik.app.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrivik.app.R

class NumberPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // -1 stands for "any"
    var selected: Int = 0
        set(value) {
            // Equal values return early, so the label and buttons refresh only on change.
            // Out-of-range values become -1 when anyAllowed, else minValue; -1 itself lands here
            // because minValue is never negative. Example: with min 1 and max 5, setting 9 gives
            // -1, or 1 without any.
            if (value != field) {
                val correctedValue = if (minValue > value || maxValue < value) {
                    if (anyAllowed) { -1 } else { minValue }
                } else {
                    value
                }
                field = correctedValue
                findViewById<TextView>(R.id.tv_counter_value)
                    .apply {
                        text = if (correctedValue == -1) {
                            context.getString(R.string.any)
                        } else {
                            correctedValue.toString()
                        }
                    }
                updateButtonStates()
            }
        }

    var anyAllowed: Boolean = true
        set(value) {
            // Turning any off while any is shown moves to minValue. During init this runs before
            // inflation but touches no view, because selected is still 0.
            field = value
            if (!value && selected == -1) {
                selected = minValue
            }
        }

    var minValue: Int = 0
        set(value) {
            // Negative values become 0. maxValue is raised before selected is pulled up so the new
            // minimum is in range; example: with max 0, setting min 3 makes max 3, then selected 3
            // instead of an out-of-range -1. A selected of -1 is also replaced by the new minimum.
            field = if (value <= 0) { 0 } else { value }
            if (maxValue < field) maxValue = field
            if (selected <= field) selected = field
        }
    var maxValue: Int = 0
        set(value) {
            // Never below minValue; a larger selected is lowered to it, while -1 stays.
            field = if (value <= minValue) { minValue } else { value }
            if (selected >= field) selected = field
        }

    /**
     * Called after every tap, even when the value did not change; assigning selected directly does
     * not call it.
     */
    private var countChangeListener: ((Int) -> Unit)? = null

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.NumberPickerView,
                0,
                0
            )
            anyAllowed = typedArray.getBoolean(0, true)
            typedArray.recycle()
        }

        LayoutInflater.from(context).inflate(R.layout.view_number_picker, this)

        findViewById<ImageView>(R.id.iv_number_minus).setOnClickListener { decrement() }
        findViewById<ImageView>(R.id.iv_number_plus).setOnClickListener { increment() }
    }

    fun setOnCountChangeListener(listener: (Int) -> Unit) {
        countChangeListener = listener
    }

    /**
     * Plus is off at maxValue; minus is off at -1, or at minValue when any is not allowed, since
     * decrement cannot go lower then.
     */
    private fun updateButtonStates() {
        val max = selected == maxValue
        val min = selected == -1 || (!anyAllowed && selected == minValue)

        findViewById<ImageView>(R.id.iv_number_plus)
            .apply {
                setImageResource(
                    if (max) R.drawable.ic_number_plus_disabled else R.drawable.ic_number_plus
                )
                isEnabled = !max
            }

        findViewById<ImageView>(R.id.iv_number_minus)
            .apply {
                setImageResource(
                    if (min) R.drawable.ic_number_minus_disabled else R.drawable.ic_number_minus
                )
                isEnabled = !min
            }
    }

    private fun decrement() {
        // From minValue, with any allowed, the next step is -1; at -1 nothing changes.
        if (selected > minValue) {
            selected = selected - 1
        } else if (anyAllowed && selected == minValue) {
            selected = -1
        }

        countChangeListener?.invoke(selected)
    }

    private fun increment() {
        // From -1 the next value is minValue; at maxValue nothing changes.
        if (selected == -1) {
            selected = minValue
        } else if (selected < maxValue) {
            selected = selected + 1
        }

        countChangeListener?.invoke(selected)
    }
}
