/*
 * Supplies the three weather pages to a ViewPager2. FragmentStateAdapter asks for the page count
 * and then builds a new fragment for each position: 0 is the today page, 1 the weekly page and 2
 * the wind page.
 */
package com.ixrivik.app.presentation.screens.weather

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class WeatherPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount() = 3

    override fun createFragment(position: Int): Fragment {

        val fragment = when(position) {
            0 -> TodayWeatherFragment()
            1 -> WeeklyWeatherFragment()
            2 -> WindWeatherFragment()
            else -> {
                // Any position outside 0..2 is logged and gets the today page instead of an
                // exception, so createFragment always returns a fragment.
                Log.e("", "Not expected position on weatherPageAdapter")
                TodayWeatherFragment() }
        }

        return fragment
    }
}
