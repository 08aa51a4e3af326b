/*
 * Converts HoleOption to and from an Int and to display text. fromInt maps 9 and 18 to their
 * options and any other value, null included, to ANY. toInt maps ANY to 0, so a round trip through
 * toInt and fromInt keeps every option.
 */
@file:JvmName("PHoleOptionKt")

package com.ixrivik.app.presentation.common.model

import android.content.Context
import androidx.annotation.StringRes
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.HoleOption

fun HoleOption.Companion.fromInt(value: Int?): HoleOption = when (value) {
    9 -> HoleOption.NINE
    18 -> HoleOption.EIGHTEEN
    else -> HoleOption.ANY
}

/**
 * Chooses the short or long string for the option. When extra is given, that resource is used as a
 * format with the label as its argument, so NINE with extra E gives getString(E, nineLabel).
 */
fun HoleOption.toPresentation(context: Context, isShort: Boolean = false, @StringRes extra: Int? = null) = when (this) {
    HoleOption.NINE -> context.getString(if (isShort) R.string.filter_hole_nine_short else R.string.filter_hole_nine)
    HoleOption.EIGHTEEN -> context.getString(if (isShort) R.string.filter_hole_eighteen_short else R.string.filter_hole_eighteen)
    else -> context.getString(if (isShort) R.string.filter_hole_any_short else R.string.any)
}.let { p -> extra?.let { context.getString(it, p) } ?: p }

fun HoleOption.toInt(): Int = when (this) {
    HoleOption.NINE -> 9
    HoleOption.EIGHTEEN -> 18
    else -> 0
}
