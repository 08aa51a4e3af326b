/*
 * Shows hourly wind forecasts in a list, plus a header with the current wind, both read from the
 * WeatherViewModel shared with the host activity. initViews creates the adapter and attaches it to
 * the RecyclerView. observeData watches hourlyWind to fill the list or show the not-available
 * view, and watches highlights to fill or remove the header. The header also depends on the view
 * model's lastUpdated date, which is read each time highlights changes rather than observed.
 */
package com.ixrivik.app.presentation.screens.weather

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.util2.DialogUtils
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PForecastHourlyWind
import com.ixrivik.app.presentation.views.EmptyListView
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import com.ixrivik.app.util.isToday
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class WindWeatherFragment : NewBaseFragment() {

    // Shared with the hosting activity
    private val viewModel by sharedViewModel<WeatherViewModel>()

    /**
     * Nullable because it is created in initViews. The observers use a safe call, so a list that
     * arrived earlier would not be shown.
     */
    private var adapter: WindForecastAdapter? = null

    override fun observeData() {

        viewModel.hourlyWind.observe(this, Observer {
            // isNullOrEmpty also covers the null the view model posts when a forecast has no
            // hourly part. The empty view is hidden again when data arrives, so it always matches
            // the latest emission.
            if (!it.isNullOrEmpty()) {
                adapter?.setItems(it)
                requireView().findViewById<EmptyListView>(R.id.elv_weather_not_available).visibility = View.GONE
            }
            else {
                requireView().findViewById<EmptyListView>(R.id.elv_weather_not_available).visibility = View.VISIBLE
            }
        })

        viewModel.highlights.observe(this, Observer {
            // The header shows current conditions only when the forecast has them and lastUpdated
            // passes isToday(); otherwise the whole header container is removed.
            if (it != null && viewModel.lastUpdated.isToday()) {
                // The speed is set raw through a string template, without the weather_wind_speed
                // format that the rows use.
                requireView().findViewById<TextView>(R.id.tv_weather_wind_speed).text = "${it.windSpeed}"
                // The direction value is converted into a string resource id by
                // DialogUtils.getWindLabelRes, and getString turns that id into text.
                requireView().findViewById<TextView>(R.id.tv_wind_direction).text = getString(DialogUtils.getWindLabelRes(it.windDirection))
                requireView().findViewById<ImageView>(R.id.iv_weather_wind_icon).setImageResource(it.windIcon)
                requireView().findViewById<ConstraintLayout>(R.id.weather_header_container).visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so the header takes no space when there is no
                // current data.
                requireView().findViewById<ConstraintLayout>(R.id.weather_header_container).visibility = View.GONE
            }

        })
    }

    override fun initViews() {
        adapter = WindForecastAdapter()

        with(requireView().findViewById<RecyclerView>(R.id.rv_weather_wind)) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // The labeled this points to the fragment's adapter field, because inside with() the
            // bare adapter would mean the RecyclerView property.
            adapter = this@WindWeatherFragment.adapter
            addItemDecoration(HorizontalMarginDivider(context,  R.drawable.divider_line))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_weather_wind
    }

    inner class WindForecastAdapter : RecyclerView.Adapter<WindForecastAdapter.WindItemViewHolder>() {

        private var items : List<PForecastHourlyWind> = ArrayList()

        fun setItems(newData: List<PForecastHourlyWind>) {
            items = newData
            // Replaces the list reference and redraws every row, with no diffing between the old
            // and new lists.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WindItemViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_weather_wind, parent, false)
            return WindItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: WindItemViewHolder, position: Int) {

            items[position].let {
                with(holder) {
                    timeView.text = it.hour
                    // Rows format speed through weather_wind_speed and show direction as the text
                    // already in the item, while the header maps its direction through a label
                    // resource.
                    windSpeedView.text = getString(R.string.weather_wind_speed, it.windSpeed)
                    directionView.text = it.windDirection
                    iconView.setImageResource(it.icon)
                }
            }
        }

        /**
         * Finds the four row views once per holder. The casts throw if item_weather_wind lacks
         * these ids or gives them other view types.
         */
        inner class WindItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val timeView = itemView.findViewById(R.id.tv_weather_wind_item_time) as TextView
            val iconView = itemView.findViewById(R.id.iv_weather_wind_item_icon) as ImageView
            val windSpeedView = itemView.findViewById(R.id.tv_weather_wind_item_wind_speed) as TextView
            val directionView = itemView.findViewById(R.id.tv_weather_wind_item_direction) as TextView
        }
    }
}
