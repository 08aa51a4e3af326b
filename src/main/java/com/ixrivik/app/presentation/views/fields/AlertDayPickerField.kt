/*
 * Multiple-option picker that lists every AlertDayOption by its presentation text, under the alert
 * days label and day icon.
 */
package com.ixrivik.app.presentation.views.fields

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.AlertDayOption
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.views.fields.base.PickerOption
import com.ixrivik.app.presentation.views.fields.base.picker.MultipleOptionsPickerField

class AlertDayPickerField @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : MultipleOptionsPickerField<AlertDayOption>(
  context,
  attrs,
  defStyleAttr
) {

  init {
    label = context.getString(R.string.alert_days_field_label)
    icon = ContextCompat.getDrawable(context, R.drawable.ic_day_small)
    // Because values() is used, options follow the enum's declared order, and each is marked
    // selected if selectedOptions holds it when this init runs.
    options = AlertDayOption.values().map {
      PickerOption(
        label = it.toPresentation(context),
        value = it,
        selected = selectedOptions.contains(it)
      )
    }
  }
}
