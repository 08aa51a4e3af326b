/*
 * Single-choice picker fixed to SortOption; all its behaviour comes from SingleOptionPickerField.
 */
package com.ixrivik.app.presentation.views.fields

import android.content.Context
import android.util.AttributeSet
import com.ixrivik.app.domain.model.SortOption
import com.ixrivik.app.presentation.views.fields.base.picker.SingleOptionPickerField

class SortCriteriaPickerField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : SingleOptionPickerField<SortOption>(context, attrs, defStyleAttr)
