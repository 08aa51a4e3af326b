package com.ixrivik.app.ui.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import android.util.LruCache
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

class BitmapCache(
        private val context: Context,
        private val cacheSize: Int
) : MapMarkerFactory {

    /**
     * Without a sizeOf override LruCache counts entries, so cacheSize is the maximum number of
     * bitmaps kept, not bytes.
     */
    private val bitmapCache = LruCache<Int, Bitmap>(cacheSize)

    /**
     * Render the [resId] drawable, tinted with [tint], into a [Bitmap].
     * If nothing is returned, the drawable couldn't be resolved.
     */
    private fun renderDrawable(context: Context, @DrawableRes resId: Int, @ColorRes tint: Int?): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return null
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // The drawable must have a positive intrinsic size, because createBitmap throws when width
        // or height is zero or less.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        if (tint != null) {
            // The tint must be set before draw() so it reaches the rendered pixels.
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, tint))
        }
        drawable.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Compute the cache key from [resId] and [tint].
     *
     * @param resId [DrawableRes] the overall key of this drawable.
     * @param tint [ColorRes] the secondary key where we intend to subkey by this.
     *
     * @return [Int] the key for this combination of drawable and tint.
     */
    private fun computeCacheKey(@DrawableRes resId: Int, @ColorRes tint: Int?): Int {
        // A null tint gives the same key as 0. For example, resId 1 and no tint give 31 * 528 + 0
        // = 16368. Int arithmetic wraps silently on large ids.
        return 31 * (31 * 17 + resId) + (tint ?: 0)
    }

    override fun getBitmap(@DrawableRes resId: Int, @ColorRes tint: Int?): Bitmap? {
        val key = computeCacheKey(resId, tint ?: 0)
        // A failed render is not cached, so an unresolvable resId is retried on every call and
        // returns null from the second lookup.
        if (bitmapCache[key] == null) {
            val bitmap = renderDrawable(context, resId, tint)
            if (bitmap != null) {
                bitmapCache.put(key, bitmap)
            }
        }
        // Both lookups count toward the totals, so one cached call adds two hits.
        Log.d("BitmapCache", "Hit: ${bitmapCache.hitCount()}, Miss: ${bitmapCache.missCount()}")
        return bitmapCache[key]
    }

}
