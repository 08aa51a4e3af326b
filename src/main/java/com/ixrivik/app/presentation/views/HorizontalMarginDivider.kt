/*
 * Draws a horizontal divider drawable under each visible RecyclerView child except the last one on
 * screen. Each divider spans the list's width minus its padding and the optional left and right
 * insets read from dimension resources.
 */
package com.ixrivik.app.presentation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class HorizontalMarginDivider(
  context: Context?,
  @DrawableRes drawableResId: Int,
  @DimenRes insetLeftResId: Int = -1,
  @DimenRes insetRightResId: Int = -1
) : RecyclerView.ItemDecoration() {

  private var divider: Drawable? = null
  private var insetLeft = 0
  private var insetRight = 0

  init {
    // Without a context nothing is loaded, so divider stays null, onDraw draws nothing and both
    // insets stay 0.
    if (context != null) {
      divider = ContextCompat.getDrawable(context, drawableResId)
      // A value of -1 means no inset resource was given, which leaves the inset at 0 pixels.
      if (insetLeftResId != -1) {
        insetLeft = context.resources.getDimensionPixelOffset(insetLeftResId)
      }
      if (insetRightResId != -1) {
        insetRight = context.resources.getDimensionPixelOffset(insetRightResId)
      }
    }
  }

  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    val left = parent.paddingLeft + insetLeft
    val right = parent.width - (parent.paddingRight + insetRight)

    // The last attached child gets no divider: 5 children draw 4 dividers, and 0 or 1 child draws
    // none.
    val childCount = if (parent.childCount - 1 > 0) parent.childCount - 1 else 0
    for (i in 0 until childCount) {
      val child = parent.getChildAt(i)

      val params = child.layoutParams as RecyclerView.LayoutParams
      // The divider starts just below the child's bottom margin and is as tall as the drawable's
      // intrinsic height, or 0 without a drawable.
      val top = child.bottom + params.bottomMargin
      val bottom = top + (divider?.intrinsicHeight ?: 0)

      divider?.setBounds(left, top, right, bottom)
      divider?.draw(c)
    }
  }
}
