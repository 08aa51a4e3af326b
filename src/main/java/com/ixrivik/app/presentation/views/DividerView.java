/*
 * Draws one line through the middle of the view, styled by attributes read once in the
 * constructor. When orientation equals HORIZONTAL (0), the line runs across at half height; any
 * other value, including DEFAULT_ORIENTATION (1), draws it top to bottom at half width.
 */
package com.ixrivik.app.presentation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixrivik.app.StyleableAttrs;

public class DividerView extends View {
  public static int HORIZONTAL = 0;
  public static int DEFAULT_ORIENTATION = HORIZONTAL + 1;

  private Paint paint;
  private int orientation;

  public DividerView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    int dashLength, dashGap, strokeWidth, color;
    // Reads positions 0 to 4 of chipAttrs; recycle runs in finally, so the TypedArray is released
    // even when a read throws.
    TypedArray values = context.getTheme().obtainStyledAttributes(attributeSet, StyleableAttrs.chipAttrs, 0, 0);
    try {
      dashLength = values.getDimensionPixelSize(2, 10);
      dashGap = values.getDimensionPixelSize(1, 10);
      strokeWidth = values.getDimensionPixelSize(3, 3);
      color = values.getColor(0, 0xffd8e0f2);
      orientation = values.getInt(4, DEFAULT_ORIENTATION);
    } finally {
      values.recycle();
    }

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(color);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    // The array {dashLength, dashGap} alternates drawn and skipped segments; with the defaults,
    // that is 10 px drawn and 10 px skipped, starting with a dash at phase 0.
    paint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 0));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (orientation == HORIZONTAL) {
      float midHeight = 0.5f * getHeight();
      canvas.drawLine(0, midHeight, getWidth(), midHeight, paint);
    } else {
      float midWidth = 0.5f * getWidth();
      canvas.drawLine(midWidth, 0, midWidth, getHeight(), paint);
    }
  }

}
