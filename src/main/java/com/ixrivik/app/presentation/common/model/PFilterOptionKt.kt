/*
 * Turns a filter option into its localized label through the given Context, using one string
 * resource per option.
 */
package com.ixrivik.app.presentation.common.model

import android.content.Context
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.FilterOption

fun FilterOption.toPresentation(context: Context): String {
    val resId = when (this) {
        FilterOption.CITY -> R.string.filter_cities
        FilterOption.COURSE -> R.string.filter_courses
    }
    return context.getString(resId)
}
