/*
 * Shows bookings of one status as a paged list with pull-to-refresh, and forwards taps to an
 * optional listener. The status type arrives in the arguments and goes to the view model in
 * onCreate. The view model's paged list feeds the adapter, and its state LiveData switches the
 * loader, the empty view and the refresh spinner. Every onStart asks the view model to refresh.
 */
package com.ixrivik.app.presentation.screens.mysg.bookings.list

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.BookingStatusType
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PBookingSummary
import com.ixrivik.app.presentation.views.EmptyListView
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import com.ixrivik.app.presentation.views.LoadingView
import com.ixrivik.app.presentation.views.state.ListViewState
import com.ixrivik.app.util.toPresentation
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The listener arrives through the constructor and is cleared in onDestroy; while it is null, taps
 * are ignored.
 */
class BookingListFragment(private var listener: OnBookingClickListener? = null) :
    NewBaseFragment() {

    private val viewModel: BookingListViewModel by viewModel()

    /**
     * Created together with the fragment rather than the view, so the same adapter and its current
     * list are reattached when the view is rebuilt.
     */
    private val adapter: BookingListAdapter =
        BookingListAdapter { booking -> onBookingClicked(booking) }

    override fun getLayoutResId(): Int =
        R.layout.fragment_booking_list


    private fun onBookingClicked(booking: PBookingSummary) {
        listener?.onBookingClicked(booking)
    }

    override fun observeData() {
        super.observeData()
        // Both observers are tied to the view lifecycle, so the requireView calls inside them run
        // only while a view exists.
        viewModel.bookings.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })

        viewModel.bookingsState.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ListViewState.EmptyState -> {
                    requireView().findViewById<LoadingView>(ViewIds.lv_bookings_loading).visibility =
                        View.GONE
                    requireView().findViewById<EmptyListView>(ViewIds.elv_empty_bookings).visibility =
                        View.VISIBLE
                }
                is ListViewState.ErrorState -> {
                    // An error shows its message and then the empty view, so the screen ends up as
                    // it would for an empty result.
                    showError(it.throwable.toPresentation())
                    requireView().findViewById<LoadingView>(ViewIds.lv_bookings_loading).visibility =
                        View.GONE
                    requireView().findViewById<EmptyListView>(ViewIds.elv_empty_bookings).visibility =
                        View.VISIBLE
                }
                is ListViewState.LoadingState -> {
                    // During a swipe refresh the spinner already shows progress, so the full
                    // loader appears only for loads not started by a swipe.
                    if (!requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_refresh_bookings).isRefreshing) {
                        requireView().findViewById<LoadingView>(ViewIds.lv_bookings_loading).visibility =
                            View.VISIBLE
                    }
                }
                else -> {
                    // Reached for content, fetching and any other state, and it hides both the
                    // loader and the empty view.
                    requireView().findViewById<LoadingView>(ViewIds.lv_bookings_loading).visibility =
                        View.GONE
                    requireView().findViewById<EmptyListView>(ViewIds.elv_empty_bookings).visibility =
                        View.GONE
                }
            }

            // Every state except LoadingState stops the spinner, so a swipe refresh spins until
            // the first page succeeds, is empty or fails. The comparison uses equality with
            // LoadingState, the same single value the data source posts.
            if (it != ListViewState.LoadingState) {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_refresh_bookings).isRefreshing =
                    false
            }
        })
    }

    override fun initViews() {
        super.initViews()
        requireView().findViewById<RecyclerView>(ViewIds.rv_bookings).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@BookingListFragment.adapter
            addItemDecoration(
                HorizontalMarginDivider(context, R.drawable.divider_line_with_horizontal_margin)
            )
        }
        // A swipe only asks the view model to refresh, and the states that follow turn the spinner
        // off again.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_refresh_bookings)
            .setOnRefreshListener { viewModel.refresh() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable("BOOKING_STATUS_TYPE") as? BookingStatusType)?.let {
            viewModel.loadBookings(statusType = it)
        } ?: run {
            Log.e(BookingListFragment::class.simpleName, "Null set of arguments")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including the first, right after onCreate has called loadBookings.
        viewModel.refresh()
    }

    companion object BookingListFactory {
        fun newInstance(
            bookingStatus: BookingStatusType,
            listener: OnBookingClickListener
        ): BookingListFragment =
            BookingListFragment(listener).apply {
                // The status type is stored in the arguments Bundle, unlike the listener, which is
                // passed only through the constructor.
                arguments = Bundle().apply {
                    putSerializable("BOOKING_STATUS_TYPE", bookingStatus)
                }
            }
    }

    interface OnBookingClickListener {
        fun onBookingClicked(booking: PBookingSummary)
    }
}
