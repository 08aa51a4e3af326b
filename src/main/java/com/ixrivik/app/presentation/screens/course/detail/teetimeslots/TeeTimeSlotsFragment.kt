/*
 * Shows a course's tee time slots, fed from the parent fragment's CourseDetailViewModel. The date
 * bar and CalendarActivity both end in setSelectedDate. The model answers through
 * selectedDateLiveData and teeTimeSlotsLiveData. A tapped slot is tracked, then packed with the
 * model's current filters into SelectRateParameters for BookingActivity.
 */
package com.ixrivik.app.presentation.screens.course.detail.teetimeslots

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PTeeTimeSlot
import com.ixrivik.app.presentation.common.model.fromInt
import com.ixrivik.app.presentation.screens.booking.BookingActivity
import com.ixrivik.app.presentation.screens.booking.rate.SelectRateFragmentArgs
import com.ixrivik.app.presentation.screens.booking.rate.SelectRateParameters
import com.ixrivik.app.presentation.screens.course.detail.CourseDetailViewModel
import com.ixrivik.app.presentation.screens.search.calendar.CalendarActivity
import com.ixrivik.app.presentation.views.DatePickerBar
import com.ixrivik.app.util.setSafeOnClickListener
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Date

/**
 * Tee times tab of course detail: the slots of the chosen date, a date bar and the filters button.
 * It shares the parent's [CourseDetailViewModel]; a slot opens the booking flow.
 */
class TeeTimeSlotsFragment : NewBaseFragment(), DatePickerBar.Listener {
    companion object {
        /**
         * Request code for the calendar, matched in onActivityResult.
         */
        private const val REQUEST_DATE = 301

        fun newInstance() = TeeTimeSlotsFragment()
    }

    /**
     * parentFragment!! throws when this fragment has no parent, so it must be added as a child of
     * the fragment that owns the model.
     */
    private val detailViewModel by sharedViewModel<CourseDetailViewModel>(
        owner = { ViewModelOwner.from(parentFragment!!) },
    )

    /**
     * Created with the fragment, before any view, so initViews reattaches the same adapter
     * whenever the view is rebuilt.
     */
    private val adapter = TeeTimeSlotAdapter { openBooking(it) }

    override fun getLayoutResId() = R.layout.fragment_tee_time_slots

    override fun initViews() {
        super.initViews()
        requireView().findViewById<RecyclerView>(ViewIds.rv_tee_time_slots).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TeeTimeSlotsFragment.adapter
        }
        requireView().findViewById<DatePickerBar>(ViewIds.dpb_tee_time_date).listener = this
        requireView().findViewById<MaterialButton>(ViewIds.btn_tee_time_filters).setSafeOnClickListener {
            detailViewModel.requestPhoto()
        }
    }

    override fun observeData() {
        super.observeData()
        detailViewModel.teeTimeSlotsLiveData.observe(viewLifecycleOwner) { slots ->
            adapter.setTeeTimeSlots(slots)
            // An empty list shows the empty message, and rows are still set to the empty list.
            requireView().findViewById<TextView>(ViewIds.tv_empty_tee_time_slots).visibility =
                if (slots.isEmpty()) View.VISIBLE else View.GONE
        }
        detailViewModel.selectedDateLiveData.observe(viewLifecycleOwner) { date ->
            requireView().findViewById<DatePickerBar>(ViewIds.dpb_tee_time_date).date = date
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with data sets the date; a missing extra falls back to the current
        // time.
        if (requestCode == REQUEST_DATE && resultCode == Activity.RESULT_OK && data != null) {
            detailViewModel.setSelectedDate(Date(data.getLongExtra("selectedDate", Date().time)))
        }
    }

    override fun onDateChanged(date: Date) {
        detailViewModel.setSelectedDate(date)
    }

    override fun onSelectedDateClick() {
        val date = detailViewModel.selectedDateLiveData.value ?: Date()
        startActivityForResult(
            Intent(requireContext(), CalendarActivity::class.java).putExtra("selectedDate", date.time),
            REQUEST_DATE
        )
    }

    private fun openBooking(slot: PTeeTimeSlot) {
        // A missing slug or name becomes an empty string for both the tracking call and the
        // parameters.
        val slug = detailViewModel.getSlug() ?: ""
        val name = detailViewModel.nameLiveData.value ?: ""
        session.trackTeeTimeClicked(slug, name, detailViewModel.getZipCode(), slot.time)
        // The slot's largest and smallest available player counts set the tee time bounds; an
        // empty list passes null to fromInt.
        val params = SelectRateParameters(
            courseId = detailViewModel.getCourseId(),
            courseName = name,
            courseSlug = slug,
            courseZipCode = detailViewModel.getZipCode(),
            timeSlot = slot.time,
            filterPlayers = detailViewModel.getPlayers(),
            filterHoles = detailViewModel.getHoles(),
            filterCart = detailViewModel.getCart(),
            filterMajorRateTypes = detailViewModel.getMajorRateTypes(),
            teeTimeMaxPlayers = PlayerOption.fromInt(slot.availablePlayers.maxOrNull()),
            teeTimeMinPlayers = PlayerOption.fromInt(slot.availablePlayers.minOrNull()),
            prepayTeeTimesOnly = detailViewModel.isPrepayTeeTimesOnly()
        )
        // The booking activity reads SelectRateFragmentArgs from its extras.
        startActivity(Intent(requireContext(), BookingActivity::class.java).putExtras(SelectRateFragmentArgs(params).toBundle()))
    }
}
