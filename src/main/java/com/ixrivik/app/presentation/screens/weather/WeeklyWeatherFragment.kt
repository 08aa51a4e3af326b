/*
 * Shows the daily forecast as a vertical list, reading from the WeatherViewModel shared with the
 * host activity. initViews builds the adapter and RecyclerView. observeData passes each new daily
 * list to that adapter and fills the count header; an empty list shows the not-available view
 * instead. The adapter and its view holder are inner classes so they can use the fragment's
 * context for inflation and getString for temperature text.
 */
package com.ixrivik.app.presentation.screens.weather

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PForecastDaily
import com.ixrivik.app.presentation.views.EmptyListView
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class WeeklyWeatherFragment: NewBaseFragment() {

    // Shared with the hosting activity
    private val viewModel by sharedViewModel<WeatherViewModel>()

    /**
     * Nullable because it is created in initViews. The observer uses a safe call, so an update
     * that arrived before initViews would be dropped.
     */
    private var adapter : WeeklyForecastAdapter? = null


    override fun observeData() {

        viewModel.daily.observe(this, Observer {
            if (it.isNotEmpty()) {

                // The quantity string picks its plural form from the list size and also formats
                // the size into the text. For example, 7 days gives the form for 7 with 7 filled
                // in.
                requireView().findViewById<TextView>(R.id.tv_weather_weekly_next_days).text = resources.getQuantityString(R.plurals.weather_weekly_next_days, it.size, it.size)
                adapter?.setItems(it)
            }
            else {
                // An empty list leaves the header and adapter unchanged; only the empty view is
                // made visible.
                requireView().findViewById<EmptyListView>(R.id.elv_weather_not_available).visibility = View.VISIBLE
            }
        })
    }

    override fun initViews() {

        adapter = WeeklyForecastAdapter()

        with(requireView().findViewById<RecyclerView>(R.id.rv_weather_weekly)) {
            // Tells RecyclerView that item changes do not change its own size, so it can skip some
            // relayouts.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // The labeled this is needed because inside with() the bare name adapter would refer
            // to the RecyclerView's own adapter property.
            adapter = this@WeeklyWeatherFragment.adapter
            addItemDecoration(HorizontalMarginDivider(context,  R.drawable.divider_line))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_weather_weekly
    }

    inner class WeeklyForecastAdapter : RecyclerView.Adapter<WeeklyForecastAdapter.ForecastDayViewHolder>() {

        private var items : List<PForecastDaily> = ArrayList()

        fun setItems(newData: List<PForecastDaily>) {
            items = newData
            // Keeps the given list reference and redraws every row. There is no diffing, so each
            // update rebinds the whole list.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForecastDayViewHolder {

            val view = LayoutInflater.from(context).inflate(R.layout.item_weather_weekly, parent, false)
            return ForecastDayViewHolder(view)
        }

        override fun onBindViewHolder(holder: ForecastDayViewHolder, position: Int) {
            items[position].let {
                with(holder) {
                    dayView.text = it.day
                    // Both temperatures go through the same weather_temperature format string, so
                    // their formatting is defined once in that resource.
                    maxTempView.text = getString(R.string.weather_temperature, it.tempHigh)
                    minTempView.text = getString(R.string.weather_temperature, it.tempLow)
                    iconView.setImageResource(it.icon)
                }
            }
        }

        /**
         * Looks up the four row views once per holder, so binding only sets values. The casts
         * throw if the item layout lacks these ids or they have other view types.
         */
        inner class ForecastDayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val dayView = itemView.findViewById(R.id.tv_day) as TextView
            val iconView = itemView.findViewById(R.id.iv_weather_icon) as ImageView
            val maxTempView = itemView.findViewById(R.id.tv_max_temperature) as TextView
            val minTempView = itemView.findViewById(R.id.tv_min_temperature) as TextView
        }
    }

}
