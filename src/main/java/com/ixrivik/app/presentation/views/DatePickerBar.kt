/*
 * A bar that shows one selected date, with buttons that step it one day forward or back and a
 * tappable label, and reports user actions to an optional listener. Every assignment to date
 * re-renders the label and the enabled state of the previous button.
 */
package com.ixrivik.app.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.isToday
import com.ixrivik.app.util.setSafeOnClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DatePickerBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StatefulCompoundView(context, attrs, defStyleAttr) {

    /**
     * Fixed to US English, so the output reads like Mon, Jan 05 whatever the device locale.
     */
    private val dateFormat = SimpleDateFormat("EEE, MMM dd", Locale.US)

    /**
     * The initial value goes straight to the backing field without the setter, so init calls
     * updateViews for the first render; assigning the date from outside does not notify the
     * listener.
     */
    var date: Date = Date()
        set(value) {
            field = value
            updateViews()
        }

    var listener: Listener? = null

    init {

        LayoutInflater.from(context).inflate(R.layout.view_date_picker_bar, this, true)

        findViewById<TextView>(ViewIds.tv_selected_date).setSafeOnClickListener {
            listener?.onSelectedDateClick()
        }

        findViewById<MaterialButton>(ViewIds.btn_next_date).setSafeOnClickListener { nextDay() }

        findViewById<MaterialButton>(ViewIds.btn_previous_date).setSafeOnClickListener { previousDay() }

        updateViews()
    }

    private fun shiftDate(days: Int) {
        // Calendar handles month and year rollover, so Jan 31 plus one day gives Feb 1.
        val calendar = Calendar.getInstance().apply {
            setTime(date)
            add(Calendar.DAY_OF_MONTH, days)
        }
        date = calendar.getTime()
    }

    private fun nextDay() {
        shiftDate(1)
        listener?.onDateChanged(date)
    }

    private fun previousDay() {
        shiftDate(-1)
        listener?.onDateChanged(date)
    }

    private fun updateViews() {
        findViewById<TextView>(ViewIds.tv_selected_date).text = dateFormat.format(date)
        // Stepping back is disabled whenever date.isToday() reports true for the shown date.
        findViewById<MaterialButton>(ViewIds.btn_previous_date).isEnabled = !date.isToday()
    }

    interface Listener {

        fun onDateChanged(date: Date)

        fun onSelectedDateClick()

    }

}
