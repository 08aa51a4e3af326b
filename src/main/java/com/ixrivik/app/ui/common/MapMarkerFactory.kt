package com.ixrivik.app.ui.common

import android.graphics.Bitmap
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * In BitmapCache the returned Bitmap is the cached instance shared by every caller, so recycling
 * or drawing into it changes later results.
 */
interface MapMarkerFactory {

    /**
     * Fetches the [Bitmap] from cache, and caches it if it doesn't already exist.
     * The bitmap will be converted from the specified [resId], with [tint] applied, if present.
     *
     * @param resId     The [DrawableRes] that will be converted to the [Bitmap]
     * @param tint      An optional [ColorRes] to tint the base drawable with.
     *
     * @return (Nullable) The [Bitmap] object, may be null if the [resId] couldn't be resolved.
     */
    fun getBitmap(@DrawableRes resId: Int, @ColorRes tint: Int? = null): Bitmap?

}
