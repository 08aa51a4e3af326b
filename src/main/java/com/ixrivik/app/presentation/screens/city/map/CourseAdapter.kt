/*
 * Shows courses in a RecyclerView and diffs each submitted list by course id and equality, so only
 * changed rows are rebound. Every row is bound with the same favorites flag and the two click
 * callbacks passed to the constructor.
 */
package com.ixrivik.app.presentation.screens.city.map

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.screens.city.CourseViewHolder

class CourseAdapter(
    private val favoritesEnabled: Boolean,
    private val onItemClicked: (PCourse) -> Unit,
    private val onFavoriteButtonClicked: (PCourse) -> Unit
) : ListAdapter<PCourse, CourseViewHolder>(DIFF_CALLBACK) {

    /**
     * Returns the item at a position in the current list. A position outside the list throws.
     */
    fun getCourseAt(position: Int): PCourse = getItem(position)

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val course = getItem(position)
        holder.bind(course, favoritesEnabled, onItemClicked, onFavoriteButtonClicked)
    }

    /**
     * Passes true to create for every row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CourseViewHolder.create(parent, true)

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PCourse>() {
            // Uses PCourse's equals, so a row with a matching id but changed content is rebound in
            // place.
            override fun areContentsTheSame(oldItem: PCourse, newItem: PCourse) = oldItem == newItem
            // Items with the same id count as the same row. For example, id 5 moving from position
            // 0 to 3 is treated as a move, not a removal and an insertion.
            override fun areItemsTheSame(oldItem: PCourse, newItem: PCourse) = oldItem.id == newItem.id
        }
    }
}
