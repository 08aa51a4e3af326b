/*
 * Tints every compound drawable of a TextView, relative and absolute, with one color.
 */
package com.ixrivik.app.util

import android.graphics.PorterDuff
import android.widget.TextView
import androidx.annotation.ColorInt

fun TextView.setDrawableColor(@ColorInt color: Int) {
    compoundDrawablesRelative
        .plus(compoundDrawables)
        .forEach { drawable ->
            val mutableDrawable = drawable?.mutate()
            mutableDrawable?.setTint(color)
            mutableDrawable?.setTintMode(PorterDuff.Mode.SRC_IN)
        }
}
