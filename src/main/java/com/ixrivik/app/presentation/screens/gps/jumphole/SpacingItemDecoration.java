/*
 * Item decoration that puts the same pixel inset on all four sides of every RecyclerView child; it
 * is built either from a pixel value or from a dimension resource.
 */
package com.ixrivik.app.presentation.screens.gps.jumphole;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int spacing = this.spacing;
        // Each side gets the full spacing, so adjacent items end up twice the spacing apart while
        // the outer edges get it once.
        outRect.set(spacing, spacing, spacing, spacing);
    }

    /**
     * Reads the dimension resource as whole pixels for the current screen density, then delegates
     * to the pixel constructor.
     */
    public SpacingItemDecoration(Context context, int spacingID) {
        this(context.getResources().getDimensionPixelSize(spacingID));
    }

}
