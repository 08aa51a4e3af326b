/*
 * Hosts a three-page forecast pager backed by WeatherViewModel. initViews reads the location and
 * date from the intent and stores the date in viewModel.lastUpdated, which the pages also read. It
 * then starts loadForecast only when coarse location permission is granted and a location is
 * present; otherwise it shows the no-location state. initData maps the view model's loading,
 * highlights and error values onto the screen state, the toolbar title and an error that closes
 * the activity. The radio buttons and the pager are kept in sync in both directions.
 */
package com.ixrivik.app.presentation.screens.weather

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.base.BaseActivity2
import com.ixrivik.app.presentation.common.model.PGpsLocation
import com.ixrivik.app.presentation.views.EmptyListView
import com.ixrivik.app.presentation.views.LoadingView
import com.ixrivik.app.util.isToday
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WeatherActivity : BaseActivity2() {

    /**
     * Activity-scoped instance; the pages obtain this same object through sharedViewModel.
     */
    private val viewModel: WeatherViewModel by viewModel()

    /**
     * Each state method sets all three views, so exactly one is shown whichever state came before.
     * The pager uses INVISIBLE rather than GONE, so it stays laid out.
     */
    private fun showLoadingState() {
        findViewById<ViewPager2>(ViewIds.vp_weather).visibility = View.INVISIBLE
        findViewById<EmptyListView>(ViewIds.elv_no_location).visibility = View.GONE
        findViewById<LoadingView>(ViewIds.lv_weather_loading).visibility = View.VISIBLE
    }

    private fun showNoLocationState() {
        findViewById<ViewPager2>(ViewIds.vp_weather).visibility = View.INVISIBLE
        findViewById<EmptyListView>(ViewIds.elv_no_location).visibility = View.VISIBLE
        findViewById<LoadingView>(ViewIds.lv_weather_loading).visibility = View.GONE
    }

    private fun showContentState() {
        findViewById<ViewPager2>(ViewIds.vp_weather).visibility = View.VISIBLE
        findViewById<EmptyListView>(ViewIds.elv_no_location).visibility = View.GONE
        findViewById<LoadingView>(ViewIds.lv_weather_loading).visibility = View.GONE
    }

    override val layoutResource = R.layout.activity_weather

    override val screenName = "Weather"

    override fun initData() {

        // A null highlights value sets the title to null, clearing whatever label was shown
        // before.
        viewModel.highlights.observe(this, Observer {
            supportActionBar?.title = it?.label

        })
        // A false value always switches to content, including after a load that ended in an error.
        viewModel.loading.observe(this, Observer {
            if (it) {
                showLoadingState()
            } else {
                showContentState()
            }
        })

        viewModel.error.observe(this, Observer {
            // finish() is the callback, so the error is shown before the activity closes.
            showError(it) {
                finish()
            }
        })
    }

    override fun initViews() {
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The title stays blank until highlights delivers a label.
            title = ""
        }

        with(findViewById<ViewPager2>(ViewIds.vp_weather)) {
            adapter = WeatherPagerAdapter(supportFragmentManager, lifecycle)

            val tabToday = this@WeatherActivity.findViewById<RadioButton>(ViewIds.rb_weather_today)

            // The indices 0, 1 and 2 match the pager's page positions for today, the second day
            // and the third day.
            tabToday.setOnClickListener {
                currentItem = 0
            }
            this@WeatherActivity.findViewById<RadioButton>(ViewIds.rb_weather_second_day).setOnClickListener {
                currentItem = 1
            }
            this@WeatherActivity.findViewById<RadioButton>(ViewIds.rb_weather_third_day).setOnClickListener {
                currentItem = 2
            }
            // When the user swipes, the radio button with the same index is checked. This relies
            // on the RadioGroup's children being in page order. If that child is missing or is not
            // a RadioButton, the cast gives null and no button changes.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    val radioButton =
                        this@WeatherActivity.findViewById<RadioGroup>(ViewIds.rg_weather_days).getChildAt(position) as? RadioButton

                    radioButton?.isChecked = true

                }

            })

            val location = intent.getParcelableExtra<PGpsLocation>(INTENT_EXTRA_LOCATION)
            // If no date was passed, it falls back to now, so isToday holds and the first tab
            // keeps its layout label.
            val onDate = intent.getLongExtra(INTENT_EXTRA_DATE, System.currentTimeMillis())
            viewModel.lastUpdated = Date(onDate)

            if (!viewModel.lastUpdated.isToday())
            {
                // For a date other than today, the first tab shows that date's short day name from
                // the format resource. Locale.US keeps the name in US English whatever the device
                // language is.
                tabToday.text = SimpleDateFormat(getString(R.string.date_day_name_short_format), Locale.US).format(viewModel.lastUpdated)
            }

            // Both checks must pass; a denied permission or a missing location extra each leads to
            // the no-location state without loading anything.
            if (ContextCompat.checkSelfPermission(
                    this@WeatherActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED && location != null) {
                viewModel.loadForecast(location)
                // The loading state is set directly so it shows at once, without waiting for the
                // loading observer.
                showLoadingState()
            } else {
                showNoLocationState()
            }

        }
    }

    companion object {
        private const val INTENT_EXTRA_LOCATION = "LOCATION"
        private const val INTENT_EXTRA_DATE = "ON_DATE"
    }
}
