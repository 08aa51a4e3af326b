/*
 * Lets the user pick a day on a CalendarView and hands it back to the calling screen as a
 * RESULT_OK intent with a "selectedDate" extra in epoch milliseconds. The starting day comes from
 * the launching intent's extra of the same key. initViews sets the limits and initial date and
 * wires the listeners; the done button then calls returnSelectedDate.
 */
package com.ixrivik.app.presentation.screens.search.calendar

import android.app.Activity
import android.content.Intent
import android.widget.CalendarView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.setSafeOnClickListener
import com.ixrivik.app.presentation.common.base.BaseActivity2
import java.util.Calendar
import java.util.Date

class CalendarActivity : BaseActivity2() {
    private var selectedDate: Long = Date().time

    override val layoutResource = R.layout.activity_calendar

    override val screenName = "Date Calendar Picker"

    override fun initViews() {
        super.initViews()
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The minimum date lies slightly in the past so that today stays selectable
        val minDate = Date().time - (1000 * 100)
        // A missing extra reads as 0L, as do missing extras; any value not after minDate becomes
        // minDate plus 100 s, which is the moment minDate was taken. A valid future date is kept.
        selectedDate = (intent?.extras?.getLong("selectedDate") ?: 0L).let { if (minDate < it) it else (minDate + (1000 * 100)) }
        findViewById<CalendarView>(ViewIds.cv_calendar).apply {
            this.minDate = minDate
            date = selectedDate
            // Calendar.getInstance() starts at the current moment, so the picked day keeps today's
            // time of day; only year, month and day are replaced.
            setOnDateChangeListener { _, year, month, dayOfMonth ->
                selectedDate = Calendar.getInstance().apply {
                    set(year, month, dayOfMonth)
                }.timeInMillis
            }
        }
        findViewById<MaterialButton>(ViewIds.btn_done).setSafeOnClickListener {
            returnSelectedDate()
        }
    }

    private fun returnSelectedDate() {
        Intent().apply {
            putExtra("selectedDate", selectedDate)
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }
}
