/*
 * Turns a focus option into a localized label through the given Context, using one string resource
 * per option.
 */
package com.ixrivik.app.presentation.common.model

import android.content.Context
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.FocusOption

fun FocusOption.toPresentation(context: Context): String? {
    val resId = when (this) {
        FocusOption.RECREATION -> R.string.focus_recreation
        FocusOption.BUSINESS -> R.string.focus_business
        FocusOption.PRO -> R.string.focus_pro
        FocusOption.SPORT -> R.string.focus_sport
        // UNDEFINED has no label, so the function returns null for it.
        FocusOption.UNDEFINED -> null
    }

    return resId?.let { context.getString(it) }
}
