/*
 * Single-select picker view for AccountAttributeOption values, with no behavior beyond the generic
 * SingleSelectPickerView.
 */
package com.ixrivik.app.presentation.views.fields

import android.content.Context
import android.util.AttributeSet
import com.ixrivik.app.domain.model.AccountAttributeOption
import com.ixrivik.app.presentation.views.fields.base.listpicker.SingleSelectPickerView

/**
 * The JvmOverloads constructors let it be built from code or inflated from XML.
 */
class AccountAttributePickerField @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : SingleSelectPickerView<AccountAttributeOption>(context, attrs, defStyleAttr)
