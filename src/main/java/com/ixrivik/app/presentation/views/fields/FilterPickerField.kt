/*
 * Option picker for FilterOption values that marks itself required while it is constructed.
 */
package com.ixrivik.app.presentation.views.fields

import android.content.Context
import android.util.AttributeSet
import com.ixrivik.app.domain.model.FilterOption
import com.ixrivik.app.presentation.views.fields.base.listpicker.OptionPickerField

class FilterPickerField @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : OptionPickerField<FilterOption>(context, attrs, defStyleAttr) {

  init {
    // Because this runs in init, every instance starts out required.
    required = true
  }
}
