package com.ixrivik.app.presentation.views

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(
	context: Context,
	@DimenRes spaceResId: Int
) : RecyclerView.ItemDecoration() {

	private val space: Int = context.resources.getDimensionPixelOffset(spaceResId)

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		val position = parent.getChildAdapterPosition(view)
		// No space is added for views with no adapter position, or for the view whose position is
		// getItemCount() minus one. With no adapter, the compared value is -1.
		if (position != RecyclerView.NO_POSITION && position != (parent.adapter?.itemCount ?: 0) - 1) {
			// Only accounting for LinearLayoutManager right now.
			(parent.layoutManager as? LinearLayoutManager)?.let {
				// Space goes on the trailing side along the reported axis. Other layout managers
				// get no offset.
				when (it.orientation) {
					LinearLayoutManager.HORIZONTAL -> outRect.right = space
					LinearLayoutManager.VERTICAL -> outRect.bottom = space
				}
			}
		}
	}
}
