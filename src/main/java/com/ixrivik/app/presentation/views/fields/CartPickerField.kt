/*
 * Single-option picker for the cart preference, with any, ride and walk choices shown under the
 * cart label and icon.
 */
package com.ixrivik.app.presentation.views.fields

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.CartOption
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.views.fields.base.PickerOption
import com.ixrivik.app.presentation.views.fields.base.picker.SingleOptionPickerField

class CartPickerField @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : SingleOptionPickerField<CartOption>(context, attrs, defStyleAttr) {

  init {
    label = context.getString(R.string.cart_field_label)
    icon = ContextCompat.getDrawable(context, R.drawable.ic_cart_small)
    // The list order sets the display order, and each option's selected flag is taken from
    // selected at the time this init runs.
    options = listOf(
      CartOption.ANY,
      CartOption.RIDE,
      CartOption.WALK
    ).map {
      PickerOption(
        label = it.toPresentation(context),
        value = it,
        selected = it == selected
      )
    }
  }
}
