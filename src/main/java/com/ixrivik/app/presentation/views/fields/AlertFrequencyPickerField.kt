/*
 * Single-option picker offering daily, hourly and instant alert frequencies, with no label or icon
 * set of its own.
 */
package com.ixrivik.app.presentation.views.fields

import android.content.Context
import android.util.AttributeSet
import com.ixrivik.app.domain.model.AlertFrequencyOption
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.views.fields.base.PickerOption
import com.ixrivik.app.presentation.views.fields.base.picker.SingleOptionPickerField

class AlertFrequencyPickerField @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : SingleOptionPickerField<AlertFrequencyOption>(
  context,
  attrs,
  defStyleAttr
) {

  init {
    // This fixed list sets the display order, and each selected flag compares against selected as
    // it stands when this init block runs.
    options = listOf(
      AlertFrequencyOption.DAILY,
      AlertFrequencyOption.HOURLY,
      AlertFrequencyOption.INSTANT
    ).map {
      PickerOption(
        label = it.toPresentation(context),
        value = it,
        selected = it == selected
      )
    }
  }
}
