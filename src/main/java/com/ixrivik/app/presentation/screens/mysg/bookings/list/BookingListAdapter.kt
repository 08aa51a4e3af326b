/*
 * Shows paged booking summaries in a RecyclerView, with the course name, date and tee-off time on
 * each row, and passes row taps to the lambda given at construction. The paging adapter gives each
 * position's item to a view holder built by the holder's companion factory. The diff callback lets
 * a new list rebind only the rows whose id or contents changed.
 */
package com.ixrivik.app.presentation.screens.mysg.bookings.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.model.PBookingSummary
import com.ixrivik.app.util.toMonthDay
import com.ixrivik.app.util.toTeeOffTime
import com.ixrivik.app.util.setSafeOnClickListener as setClickListener

class BookingListAdapter(
    private val onItemClicked: (PBookingSummary) -> Unit
) : PagedListAdapter<PBookingSummary, BookingListAdapter.BookingViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: BookingViewHolder, position: Int) {
        // getItem returns null for a placeholder whose page is not loaded yet, and such a row is
        // not bound at all.
        getItem(position)?.let { holder.bind(it, onItemClicked) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingViewHolder {
        return BookingViewHolder.FACTORY.create(parent)
    }

    class BookingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(booking: PBookingSummary, onItemClicked: (PBookingSummary) -> Unit) {
            itemView.findViewById<TextView>(ViewIds.tv_course_name).text = booking.courseName
            // Date and time are set only inside this block, so they depend on a non-null context,
            // while the course name is always set.
            itemView.context?.let {
                itemView.findViewById<TextView>(ViewIds.tv_date).text =
                    booking.date.toMonthDay(it, true)
                itemView.findViewById<TextView>(ViewIds.tv_time).text =
                    booking.date.toTeeOffTime(it)
            }

            // The click listener is replaced on every bind, so a recycled row reports the booking
            // it shows now and not the one it showed earlier.
            itemView.setClickListener {
                onItemClicked(booking)
            }
        }

        companion object FACTORY {
            /**
             * The parent is passed so the row's layout params resolve, and attachToRoot is false
             * because the RecyclerView attaches the row itself.
             */
            fun create(parent: ViewGroup) = BookingViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_booking, parent, false)
            )
        }
    }

    companion object {
        private val diffCallback =
            object : DiffUtil.ItemCallback<PBookingSummary>() {
                // Rows are matched by id, so a booking whose other fields change keeps its row and
                // is only rebound.
                override fun areItemsTheSame(
                    oldItem: PBookingSummary,
                    newItem: PBookingSummary
                ): Boolean =
                    oldItem.id == newItem.id

                // Relies on equals of PBookingSummary, so any differing field causes a rebind.
                override fun areContentsTheSame(
                    oldItem: PBookingSummary,
                    newItem: PBookingSummary
                ): Boolean =
                    oldItem == newItem
            }
    }
}
