/*
 * Grants location permission, opens the weather screen from the Search tab's weather label and
 * checks its three pager pages against the server's seeded forecast. These are today's status and
 * high, a seven-item weekly list and the wind speed. The test then reseeds the server with a
 * forecast whose first entry has a null city, builds a second activity from the same intent and
 * checks that its title shows only the country. The finally block puts the original seed back, so
 * later tests get the same data even if the wait fails.
 */
package com.ixrivik.app.coursex

import com.ixrivik.app.tap
import android.Manifest
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixrivik.app.AppTest
import com.ixrivik.app.R
import com.ixrivik.app.TestServer
import com.ixrivik.app.presentation.screens.weather.TodayWeatherFragment
import com.ixrivik.app.presentation.screens.weather.WeatherActivity
import com.ixrivik.app.presentation.screens.weather.WeeklyWeatherFragment
import com.ixrivik.app.presentation.screens.weather.WindWeatherFragment
import com.ixrivik.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 4: the weather of the searched place (Search tab weather label): today, weekly and wind pages from the server. */
class WeatherTest : AppTest() {

    @Test
    fun theWeatherLabelOpensTodayWeeklyAndWindPages() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = launchApp()
        tap(main.awaitView<TextView>(R.id.tv_weather_label))

        val weather = next(main) as WeatherActivity
        // The title is set once the forecast arrives, so it is polled before its prefix is
        // checked.
        waitFor { weather.supportActionBar?.title?.isNotEmpty() == true }
        assertTrue(weather.supportActionBar!!.title.toString().startsWith("San Diego"))
        val pager = weather.findViewById<ViewPager2>(R.id.vp_weather)
        assertEquals(View.VISIBLE, pager.visibility)

        // today: current conditions and the hours left in the day (the list may be empty late at night)
        val today = weather.supportFragmentManager.fragments.filterIsInstance<TodayWeatherFragment>().first().requireView()
        waitFor { today.findViewById<TextView>(R.id.tv_weather_status).text.isNotEmpty() }
        assertEquals("Sunny", today.findViewById<TextView>(R.id.tv_weather_status).text.toString())
        // The high is shown as a whole number with a degree sign.
        assertTrue(today.findViewById<TextView>(R.id.tv_weather_temperature_max).text.toString() == "72°")

        // weekly: the seven days of the forecast
        tap(weather.findViewById<RadioButton>(R.id.rb_weather_second_day))
        var weekly: View? = null
        waitFor { weekly = weather.supportFragmentManager.fragments.filterIsInstance<WeeklyWeatherFragment>().firstOrNull()?.view; weekly != null }
        // The adapter fills in asynchronously, so the test waits for exactly seven items.
        waitFor { weekly!!.findViewById<RecyclerView>(R.id.rv_weather_weekly).adapter?.itemCount == 7 }
        assertEquals("Next 7 days", weekly!!.findViewById<TextView>(R.id.tv_weather_weekly_next_days).text.toString())

        // wind: today's wind
        tap(weather.findViewById<RadioButton>(R.id.rb_weather_third_day))
        // The radio buttons select pager pages by index, so the third button must show page 2.
        assertEquals(2, pager.currentItem)
        var wind: View? = null
        waitFor { wind = weather.supportFragmentManager.fragments.filterIsInstance<WindWeatherFragment>().firstOrNull()?.view; wind != null }
        waitFor { wind!!.findViewById<TextView>(R.id.tv_weather_wind_speed).text.toString() == "8" }
        assertTrue(weather.findViewById<RadioButton>(R.id.rb_weather_third_day).isChecked)

        // a forecast that names no city leaves it out of the title
        val forecasts = JSONObject(TestServer.state("seed")).getJSONObject("seed").getJSONArray("weather")
        try {
            // The array is copied through its string form before its first entry's city is nulled,
            // so forecasts keeps the unchanged list for the restore.
            TestServer.seed("""{"weather": ${JSONArray(forecasts.toString()).apply { getJSONObject(0).put("city", JSONObject.NULL) }}}""")
            // A fresh activity built from the first one's intent fetches the reseeded forecast.
            // The first activity keeps its old title.
            val again = Robolectric.buildActivity(WeatherActivity::class.java, weather.intent).setup().get()
            waitFor { again.supportActionBar?.title == "US" }
        } finally {
            TestServer.seed("""{"weather": $forecasts}""")
        }
    }
}
