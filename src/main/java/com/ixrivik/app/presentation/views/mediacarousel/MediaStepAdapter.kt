/*
 * Draws one indicator per media page and shows the selected index with the active drawable.
 * setStepCount is called after new media is set, and setSelectedStep is called on each page
 * change. Both setters redraw every row.
 */
package com.ixrivik.app.presentation.views.mediacarousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds

class MediaStepAdapter : RecyclerView.Adapter<MediaStepAdapter.StepViewHolder>() {
    /**
     * This is the backing value for getItemCount; it starts at 0, so no dots appear until
     * setStepCount runs.
     */
    private var itemCount = 0
    /**
     * selectedStep is not checked against itemCount; an index past the end simply highlights no
     * dot.
     */
    private var selectedStep = 0

    class StepViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        class StepViewHolderFactory {
            fun create(parent: ViewGroup): StepViewHolder {
                return StepViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.item_course_review_media_carousel_step,
                            parent,
                            false
                        )
                )
            }
        }

        /**
         * Exactly one position, the one equal to selectedStep, gets the active drawable. For
         * example, with selectedStep 2, rows 0, 1 and 3 are inactive.
         */
        fun bindStep(selectedStep: Int, step: Int) {
            itemView.findViewById<ImageView>(ViewIds.iv_step).setImageResource(
                when (selectedStep == step) {
                    true -> R.drawable.course_review_media_carousel_active_step
                    false -> R.drawable.course_review_media_carousel_inactive_step
                }
            )
        }

        companion object {
            val factory = StepViewHolderFactory()
        }
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
            holder.bindStep(selectedStep, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StepViewHolder = StepViewHolder.factory.create(parent)

    fun setStepCount(count: Int) {
        itemCount = count
        notifyDataSetChanged()
    }

    fun setSelectedStep(step: Int) {
        selectedStep = step
        // All rows are rebound, because the previously selected index is not kept to update only
        // the two rows that changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = itemCount
}
