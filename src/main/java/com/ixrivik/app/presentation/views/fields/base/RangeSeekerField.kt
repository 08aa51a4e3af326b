/*
 * Labelled two-thumb slider for choosing an integer sub-range, with text views that show the low
 * and high ends through a replaceable formatter. The bounds and the selection live in the
 * RangeSlider as floats and are converted to Int on each read, and both setters keep the selection
 * inside the bounds. XML attributes are applied after inflation, and each slider change refreshes
 * the value labels before telling the listener the new range.
 */
package com.ixrivik.app.presentation.views.fields.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.RangeSlider
import com.ixrivik.app.R
import com.ixrivik.app.StyleableAttrs
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.views.StatefulCompoundView

class RangeSeekerField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : StatefulCompoundView(context, attrs, defStyleAttr) {

    var label: String = ""
        set(value) {
            field = value
            getCachedView<TextView>(ViewIds.tv_range_seeker_label)!!.text = field
        }

    /**
     * The same formatter feeds both the slider's thumb labels, through SliderLabelFormatter, and
     * the min and max text views. Outside this class it can only be replaced through
     * setLabelFormatter.
     */
    var formatter: (Int) -> String = DefaultLabelFormatter
        private set(value) {
            field = value
            getCachedView<RangeSlider>(ViewIds.s_range_seeker)!!
                .setLabelFormatter(SliderLabelFormatter(value))
            updateValueLabels()
        }

    var range: IntRange
        get() = IntRange(getCachedView<RangeSlider>(ViewIds.s_range_seeker)!!.valueFrom.toInt(), getCachedView<RangeSlider>(ViewIds.s_range_seeker)!!.valueTo.toInt())
        set(value) {
            getCachedView<RangeSlider>(ViewIds.s_range_seeker)!!.valueFrom = value.first.toFloat()
            getCachedView<RangeSlider>(ViewIds.s_range_seeker)!!.valueTo = value.last.toFloat()

            // Example: narrowing the range to 2..8 while 0..10 is selected resets the selection to
            // the whole 2..8; a selection already inside the new bounds is kept.
            if (selection != null && (selection!!.first < value.first || selection!!.last > value.last)) {
                selection = value
            }
        }

    var selection: IntRange?
        get() {
            // Only a slider with exactly two thumbs yields a selection; any other thumb count
            // reads as null.
            return if (getCachedView<RangeSlider>(ViewIds.s_range_seeker)!!.values.size == 2) {
                IntRange(
                    getCachedView<RangeSlider>(ViewIds.s_range_seeker)!!.values[0].toInt(),
                    getCachedView<RangeSlider>(ViewIds.s_range_seeker)!!.values[1].toInt()
                )
            } else null
        }
        set(value) {
            // A null or out-of-bounds value falls back to the full range; for example, 3..12 with
            // range 0..10 selects 0..10.
            getCachedView<RangeSlider>(ViewIds.s_range_seeker)!!.values = if (value != null && value.first >= range.first && value.last <= range.last)
                listOf(value.first.toFloat(), value.last.toFloat())
            else listOf(range.first.toFloat(), range.last.toFloat())
            updateValueLabels()
        }

    var listener: RangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_range_seeker_field, this)

        attrs?.let {
            val attributes = context.obtainStyledAttributes(
                it, StyleableAttrs.RangeSeekerField, 0, 0
            )

            label = attributes.getString(0) ?: ""
            // Index 4 gives both the minimum bound and the initial low end, and index 2 gives both
            // the maximum and the high end, so the initial selection is always the whole range,
            // with defaults 0 and 10.
            val min = attributes.getInteger(4, 0)
            val max = attributes.getInteger(2, 10)
            // The range is set before the selection, so the selection setter checks against the
            // new bounds.
            range = IntRange(min, max)
            selection = IntRange(
                attributes.getInteger(4, min),
                attributes.getInteger(2, max)
            )

            attributes.recycle()
        }

        getCachedView<RangeSlider>(ViewIds.s_range_seeker)!!.addOnChangeListener { _, _, _ ->
            updateValueLabels()
            listener?.onRangeChanged(IntRange(getMinSelected(), getMaxSelected()))
        }
    }

    fun setLabelFormatter(formatter: (Int) -> String) {
        this.formatter = formatter
    }

    fun setOnRangeChangedListener(listener: (IntRange) -> Unit) {
        this.listener = object : RangeListener {
            override fun onRangeChanged(newRange: IntRange) {
                listener(newRange)
            }
        }
    }

    private fun getMinSelected(): Int {
        // Takes the smaller thumb value rather than the first, so the label is right whichever
        // thumb comes first; with no thumbs it falls back to range.first.
        return getCachedView<RangeSlider>(ViewIds.s_range_seeker)!!.values.minOrNull()?.toInt() ?: range.first
    }

    private fun getMaxSelected(): Int {
        return getCachedView<RangeSlider>(ViewIds.s_range_seeker)!!.values.maxOrNull()?.toInt() ?: range.last
    }

    private fun updateValueLabels() {
        getCachedView<TextView>(ViewIds.tv_min_value_selected)!!.text = formatter(getMinSelected())
        getCachedView<TextView>(ViewIds.tv_max_value_selected)!!.text = formatter(getMaxSelected())
    }


    private object DefaultLabelFormatter : Function1<Int, String> {
        override operator fun invoke(value: Int) = value.toString()
    }

    private class SliderLabelFormatter(
        private val formatter: (Int) -> String
    ) : LabelFormatter {
        override fun getFormattedValue(value: Float): String {
            return formatter(value.toInt())
        }

    }

    fun interface RangeListener {
        fun onRangeChanged(newRange: IntRange)
    }
}
