/*
 * Builds and shows the location search list, in which a fixed current-location row comes first,
 * then an optional recent-searches section, then either the search results or a single no-results
 * row. The public setters store their input and call rebuildItems, which flattens the three inputs
 * into one list of ListItem2 rows and refreshes the whole adapter. getItemViewType maps each row
 * to a number from 0 to 3, and onCreateViewHolder turns that number back into one of four nested
 * view holders, so the two tables must stay in step. Each holder's bind fills its row, and
 * clickable rows pass the bound PSearchLocation to onItemClicked.
 */
package com.ixrivik.app.presentation.screens.search.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PListHeader
import com.ixrivik.app.presentation.common.model.PSearchLocation
import kotlinx.android.synthetic.main.item_autocomplete_location.view.tv_title

class LocationSearchAdapter(
    private val onItemClicked: ((PSearchLocation) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The flattened rows on screen, always rebuilt as a whole from searchResults, recentSearches
     * and showNoResults and never edited in place.
     */
    private var items: List<ListItem2> = emptyList()
    private var searchResults = listOf<PSearchLocation>()
    private var recentSearches = listOf<PSearchLocation>()
    private var showNoResults = false

    /**
     * notifyDataSetChanged rebinds every row, because no diff is computed between the old and new
     * lists.
     */
    private fun setItems(items: List<ListItem2>) {
        this.items = items
        notifyDataSetChanged()
    }

    private fun setSearchResults(value: List<PSearchLocation>) {
        searchResults = value
        rebuildItems()
    }

    /**
     * With two recent searches and no results but showNoResults set, the list has six rows:
     * current location, recent header, the two recents, results header and the no-results row.
     */
    private fun rebuildItems() {
        val items: MutableList<ListItem2> = mutableListOf()
        // The current location row is always listed first
        items.add(PSearchLocation(type = "CurrentLocation", label = ""))
        if (recentSearches.isNotEmpty()) {
            items.add(PListHeader(R.string.select_location_recent_searches_title))
            items.addAll(recentSearches)
        }

        if (searchResults.isNotEmpty()) {
            items.add(PListHeader(R.string.select_location_search_results_title))
            items.addAll(searchResults)
        } else if (showNoResults) {
            items.add(PListHeader(R.string.select_location_search_results_title))
            items.add(NoResultsItem())
        }

        setItems(items)
    }

    fun setRecentSearches(value: List<PSearchLocation>) {
        recentSearches = value
        rebuildItems()
    }

    /**
     * The flag is stored before setSearchResults, because the rebuild it triggers reads
     * showNoResults.
     */
    fun showResults(results: List<PSearchLocation>, showNoResults: Boolean) {
        this.showNoResults = showNoResults
        setSearchResults(results)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every row is a PSearchLocation or a PListHeader or a NoResultsItem, so the CurrentLocation
     * check must come before the plain PSearchLocation branch or that row would get the ordinary
     * location layout.
     */
    override fun getItemViewType(i: Int): Int {
        val item = items[i]
        return if (item is PListHeader) {
            0
        } else if (item is NoResultsItem) {
            3
        } else if (item is PSearchLocation && item.type == "CurrentLocation") {
            2
        } else if (item is PSearchLocation) {
            1
        } else {
            throw RuntimeException("Unexpected autocomplete item type")
        }
    }

    /**
     * The casts rely on getItemViewType having picked this holder for the item at the same
     * position, so a mismatch between the two throws ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val item = items[i]

        when (viewHolder) {
            is HeaderViewHolder -> {
                viewHolder.bind(item as PListHeader)
            }
            is LocationViewHolder -> {
                viewHolder.bind(item as PSearchLocation, onItemClicked)
            }
            is CurrentLocationViewHolder -> {
                viewHolder.bind(item as PSearchLocation, onItemClicked)
            }
            is NoResultsViewHolder -> {
                viewHolder.bind()
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when (i) {
            0 -> HeaderViewHolder.create(viewGroup)
            1 -> LocationViewHolder.create(viewGroup)
            2 -> CurrentLocationViewHolder.create(viewGroup)
            3 -> NoResultsViewHolder.create(viewGroup)
            else -> throw RuntimeException("Unexpected autocomplete item type")
        }
    }

    /**
     * Shares the layout used by location rows, and bind clears the compound drawables so the
     * message appears as text alone.
     */
    class NoResultsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind() {
            val context = itemView.context
            itemView.tv_title.text = context.getString(R.string.select_location_item_no_results_text)
            itemView.tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        companion object {
            fun create(parent: ViewGroup): NoResultsViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val v = inflater.inflate(
                    R.layout.item_autocomplete_location,
                    parent,
                    false
                )

                return NoResultsViewHolder(v)
            }
        }
    }

    class HeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(item: PListHeader) {
            val context = itemView.context
            itemView.tv_title.text = context.getString(item.labelRes)
        }

        companion object {
            fun create(parent: ViewGroup): HeaderViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val v = inflater.inflate(
                    R.layout.item_autocomplete_header,
                    parent,
                    false
                )

                return HeaderViewHolder(v)
            }
        }
    }

    /**
     * The row content comes from its own layout and the label is empty, so bind only attaches the
     * click handler.
     */
    class CurrentLocationViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: PSearchLocation, onItemClicked: ((PSearchLocation) -> Unit)) {
            itemView.setOnClickListener { onItemClicked(item) }
        }

        companion object {
            fun create(parent: ViewGroup): CurrentLocationViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val v = inflater.inflate(
                    R.layout.item_autocomplete_current_location,
                    parent,
                    false
                )

                return CurrentLocationViewHolder(v)
            }
        }
    }

    class LocationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(item: PSearchLocation, onItemClicked: ((PSearchLocation) -> Unit)) {

            // isRecent is tested first, so a recent City or Course row gets the recent color and
            // icon. Any other type gets the default tint color and no icon.
            var (colorRes, iconRes) = when {
                item.isRecent -> Pair(
                    R.color.item_autocomplete_recent_search_text,
                    R.drawable.ic_autocomplete_recent
                )
                item.type == "City" -> Pair(
                    R.color.item_autocomplete_city_text,
                    R.drawable.ic_autocomplete_city
                )
                item.type == "Course" -> Pair(
                    R.color.item_autocomplete_course_text,
                    R.drawable.ic_autocomplete_course
                )
                else -> Pair(
                    R.color.item_autocomplete_default_icon_tint,
                    null
                )
            }

            itemView.tv_title.text = item.label
            itemView.tv_title.setTextColor(ContextCompat.getColor(itemView.context, colorRes))
            // With no icon the drawable is cleared, so a recycled view does not keep the
            // icon from an earlier item.
            if (iconRes != null) {
                itemView.tv_title.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
            } else {
                itemView.tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            // The listener is replaced on every bind, so a recycled row always reports the item it
            // now shows.
            itemView.setOnClickListener { onItemClicked(item) }
        }

        companion object {
            fun create(parent: ViewGroup): LocationViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val v = inflater.inflate(
                    R.layout.item_autocomplete_location,
                    parent,
                    false
                )

                return LocationViewHolder(v)
            }
        }
    }

    /**
     * A marker row with no data of its own. It only selects view type 3.
     */
    class NoResultsItem : ListItem2

    /**
     * Shared type for every row in items, which lets headers, locations and the no-results marker
     * sit in one list.
     */
    interface ListItem2
}
