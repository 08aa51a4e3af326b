/*
 * Multi-select field over the available major rate types, where ticking every type reads back as
 * the single ANY value, and writing ANY or an empty list ticks every type.
 */
package com.ixrivik.app.presentation.views.fields

import android.content.Context
import android.util.AttributeSet
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.toPresentation
import com.ixrivik.app.presentation.views.fields.base.PickerOption
import com.ixrivik.app.presentation.views.fields.base.listpicker.OptionPickerField

class RateTypePickerField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : OptionPickerField<MajorRateTypeOption>(context, attrs, defStyleAttr) {

    /**
     * Example: with all availableTypes ticked the getter returns listOf(ANY) instead of the full
     * list; otherwise it returns the ticked values in option order.
     */
    var selectedMajorRateTypes: List<MajorRateTypeOption>
        get() = options.filter { it.selected }.map { it.value }.let { list ->
            if (list.containsAll(MajorRateTypeOption.availableTypes)) listOf(MajorRateTypeOption.ANY) else list
        }
        set(value) {
            options.forEach {
                it.selected = value.isEmpty() || value.contains(MajorRateTypeOption.ANY) || value.contains(it.value)
            }
            // The options are changed in place, so the adapter must be refreshed for the new ticks
            // to show.
            refreshAdapter()
        }

    init {
        required = true
        options = MajorRateTypeOption.availableTypes.map { type ->
            PickerOption(
                label = type.toPresentation(context),
                value = type,
                selected = false
            )
        }
    }
}
