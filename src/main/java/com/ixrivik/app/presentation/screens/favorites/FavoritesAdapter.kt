/*
 * Shows favorites in a RecyclerView, one item_favorite row per entry, and passes row taps and
 * delete-button taps to the two callbacks the owner supplies. The owner pushes a whole new list
 * through submitList, which replaces the held list and rebinds every row. onCreateViewHolder
 * inflates a row through the holder's factory, and onBindViewHolder gives the holder its entry
 * plus both callbacks. The holder picks a city icon for PCity entries and a flag icon for the
 * rest.
 */
package com.ixrivik.app.presentation.screens.favorites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.setSafeOnClickListener
import com.ixrivik.app.presentation.common.model.PCity
import com.ixrivik.app.presentation.common.model.PFavorite

class FavoritesAdapter(
    private val onItemClicked: (PFavorite) -> Unit,
    private val onItemDeleteButtonClicked: (PFavorite) -> Unit
) : RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 and nothing is bound before the first submitList.
     */
    private var items = emptyList<PFavorite>()

    fun submitList(value: List<PFavorite>) {
        // The given list is stored as it is, with no diff against the previous one.
        items = value
        // With no diff, every row is treated as changed and rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        return FavoriteViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        // RecyclerView only asks for positions below getItemCount, so position stays within items.
        holder.bind(items[position], onItemClicked, onItemDeleteButtonClicked)
    }

    class FavoriteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            favorite: PFavorite,
            onItemClicked: (PFavorite) -> Unit,
            onItemDeleteButtonClicked: (PFavorite) -> Unit
        ) {
            // Any PFavorite that is not a PCity gets the flag icon.
            val drawableId = if (favorite is PCity) R.drawable.ic_city else R.drawable.ic_flag
            // The icon goes on the left side, and the zeros clear the top, right and bottom
            // drawables.
            itemView.findViewById<TextView>(ViewIds.favoriteName).setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
            itemView.findViewById<TextView>(ViewIds.favoriteName).text = favorite.favoriteName
            // Listeners are set again on each bind because holders are recycled, so a reused row
            // reports its current favorite and not the one it showed before.
            itemView.setSafeOnClickListener { onItemClicked(favorite) }
            itemView.findViewById<MaterialButton>(ViewIds.deleteButton).setSafeOnClickListener { onItemDeleteButtonClicked(favorite) }
        }

        companion object Factory {
            fun create(parent: ViewGroup): FavoriteViewHolder {
                // Passing parent with attachToRoot false resolves the row's layout params while
                // leaving it to RecyclerView to attach the view.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_favorite, parent, false)
                return FavoriteViewHolder(view)
            }
        }
    }
}
