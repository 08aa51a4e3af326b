/*
 * Draws one dot per image, with the dot at selectedIndex shown as active. It keeps no list, only
 * count and selectedIndex, and changing either one redraws every dot.
 */
package com.ixrivik.app.presentation.views.imagescarousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds

class StepsAdapter : RecyclerView.Adapter<StepsAdapter.StepViewHolder>() {

    var count: Int = 0
        set(value) {
            field = value
            // A full redraw is used because count can grow or shrink by any amount, and no
            // per-item notifications are sent.
            notifyDataSetChanged()
        }

    var selectedIndex: Int = 0
        set(value) {
            field = value
            // Redraws all dots even though only the old and the new selected dot change.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        return StepViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        holder.bindStep(selectedIndex, position)
    }

    /**
     * The item count is just count, so with 0 no dots are created.
     */
    override fun getItemCount(): Int = count

    class StepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindStep(selected: Int, position: Int) {
            itemView.findViewById<ImageView>(ViewIds.iv_step).setImageResource(
                if (selected == position) {
                    R.drawable.course_images_carousel_active_step
                } else {
                    R.drawable.course_images_carousel_inactive_step
                }
            )
        }

        companion object Factory {

            fun create(parent: ViewGroup): StepViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val itemView = layoutInflater.inflate(R.layout.item_course_images_carousel_step, parent, false)

                return StepViewHolder(itemView)
            }
        }
    }
}
