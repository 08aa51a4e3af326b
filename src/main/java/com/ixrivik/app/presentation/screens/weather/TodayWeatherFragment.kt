/*
 * Shows today's forecast from the WeatherViewModel that it shares with its host activity: a header
 * with current, feels-like, high and low temperatures, and a list of hourly rows. initViews
 * creates the adapter and attaches it to the RecyclerView. observeData feeds each hourlyTemp list
 * into that adapter and toggles the empty view. It also shows or hides the header from highlights
 * together with the lastUpdated date that the activity sets. The hourly observer reaches the
 * adapter through a nullable field, so rows appear only for lists delivered after initViews has
 * run.
 */
package com.ixrivik.app.presentation.screens.weather

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PForecastHourlyTemp
import com.ixrivik.app.presentation.views.EmptyListView
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import com.ixrivik.app.util.isToday
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TodayWeatherFragment: NewBaseFragment() {
    override fun getLayoutResId() = R.layout.fragment_weather_today

    /**
     * sharedViewModel scopes the instance to the host activity, so this is the same object whose
     * lastUpdated WeatherActivity sets.
     */
    private val viewModel: WeatherViewModel by sharedViewModel()

    /**
     * Stays null until initViews runs, and is replaced with a new adapter each time initViews runs
     * again.
     */
    private var adapter: HourlyAdapter? = null

    override fun observeData() {
        // Tying the observer to viewLifecycleOwner stops callbacks once the view is destroyed, so
        // the requireView() calls inside always find a view.
        viewModel.hourlyTemp.observe(viewLifecycleOwner, Observer{
            // An empty list leaves the adapter's rows as they were and only makes the empty view
            // visible; a later list hides it again.
            if (!it.isNullOrEmpty()) {
                adapter?.setData(it)
                requireView().findViewById<EmptyListView>(ViewIds.elv_weather_not_available).visibility = View.GONE
            } else {
                requireView().findViewById<EmptyListView>(ViewIds.elv_weather_not_available).visibility = View.VISIBLE
            }
        })

        viewModel.highlights.observe(viewLifecycleOwner, Observer{
            // Current conditions are shown only when the forecast has them and its date is today.
            // Otherwise the header and "feels like" rows are hidden.
            if (it != null && viewModel.lastUpdated.isToday())
            {
                // Every temperature goes through the same weather_temperature format string, so a
                // change to that resource changes the header values and each hourly row.
                requireView().findViewById<TextView>(ViewIds.tv_weather_temperature).text = getString(R.string.weather_temperature, it.tempCurrent)
                requireView().findViewById<TextView>(ViewIds.tv_weather_status).text = it.summary
                requireView().findViewById<TextView>(ViewIds.tv_weather_temperature_feeling).text = getString(R.string.weather_today_feels_like_format, it.tempFeelsLike)
                requireView().findViewById<TextView>(ViewIds.tv_weather_temperature_max).text = getString(R.string.weather_temperature, it.tempTodayHigh)
                requireView().findViewById<TextView>(ViewIds.tv_weather_temperature_min).text = getString(R.string.weather_temperature, it.tempTodayLow)

                // icon is a drawable resource id chosen by the view model, not an image to load.
                requireView().findViewById<ImageView>(ViewIds.iv_weather_icon).setImageResource(it.icon)
                requireView().findViewById<ConstraintLayout>(ViewIds.weather_header_container).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.cl_weather_feel).visibility = View.VISIBLE
            }
            else
            {
                // Only the header and the feels-like row are hidden here; the hourly list is still
                // handled by its own observer.
                requireView().findViewById<ConstraintLayout>(ViewIds.weather_header_container).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.cl_weather_feel).visibility = View.GONE
            }

        })
    }
    override fun initViews() {
        adapter = HourlyAdapter()
        requireView().findViewById<RecyclerView>(ViewIds.rv_weather_hourly).also { recyclerView ->
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
            // The divider is drawn between hourly rows using the divider_line drawable.
            recyclerView.addItemDecoration(HorizontalMarginDivider(recyclerView.context, R.drawable.divider_line))
        }

    }

    inner class HourlyAdapter : RecyclerView.Adapter<HourlyAdapter.HourlyViewHolder>() {

        /**
         * Starts empty, so getItemCount is 0 and nothing binds before the first setData.
         */
        private var items: List<PForecastHourlyTemp> = arrayListOf()

        override fun onBindViewHolder(holder: HourlyViewHolder, position: Int) {
            holder.apply {
                // RecyclerView passes only positions below getItemCount, so items[position] stays
                // in range as long as items changes only through setData.
                items[position].let { item ->
                    temperatureView.text = getString(R.string.weather_temperature, item.temp)
                    timeView.text = item.hour
                    iconView.setImageResource(item.icon)

                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourlyViewHolder {

            // Passing parent with false gives the row its layout params from the RecyclerView
            // while leaving attachment to the RecyclerView.
            return HourlyViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_weather_hourly, parent, false
                )
            )
        }

        /**
         * The list reference is stored as given, and notifyDataSetChanged rebinds every visible
         * row because no per-item differences are computed.
         */
        fun setData(newData: List<PForecastHourlyTemp>) {
            items = newData
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        /**
         * Looks up the three row views once per holder, so onBindViewHolder only sets their
         * values.
         */
        inner class HourlyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val temperatureView: TextView = itemView.findViewById(ViewIds.tv_weather_today_item_temperature)
            val timeView: TextView = itemView.findViewById(ViewIds.tv_weather_today_item_time)
            val iconView: ImageView = itemView.findViewById(ViewIds.iv_weather_today_item_icon)
        }
    }
}
