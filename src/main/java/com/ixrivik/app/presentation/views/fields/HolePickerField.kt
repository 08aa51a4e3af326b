/*
 * Single-option picker for the number of holes, with any, eighteen and nine choices shown under
 * the holes label and hole icon.
 */
package com.ixrivik.app.presentation.views.fields

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.views.fields.base.PickerOption
import com.ixrivik.app.presentation.views.fields.base.picker.SingleOptionPickerField

class HolePickerField @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : SingleOptionPickerField<HoleOption>(context, attrs, defStyleAttr) {

  init {
    label = context.getString(R.string.holes_field_label)
    icon = ContextCompat.getDrawable(context, R.drawable.ic_hole_small)
    // The list order sets the display order, and selected flags reflect selected as it stands when
    // this init block runs.
    options = listOf(
      HoleOption.ANY,
      HoleOption.EIGHTEEN,
      HoleOption.NINE
    ).map {
      PickerOption(
        label = it.toPresentation(context, true),
        value = it,
        selected = it == selected
      )
    }
  }
}
