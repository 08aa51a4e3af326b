/*
 * Loads a forecast for a GPS location and splits it into separate LiveData streams that the
 * weather pages observe. loadForecast runs the repository call on the io scheduler and delivers
 * results on the ui scheduler. On success it maps highlights, hourly and daily data to
 * presentation models; on failure it emits an error. Each subscription is added to the inherited
 * disposables.
 */
package com.ixrivik.app.presentation.screens.weather

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.repository.WeatherRepository
import com.ixrivik.app.domain.model.WeatherForecast
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PForecastDaily
import com.ixrivik.app.presentation.common.model.PForecastHighlights
import com.ixrivik.app.presentation.common.model.PForecastHourlyTemp
import com.ixrivik.app.presentation.common.model.PForecastHourlyWind
import com.ixrivik.app.presentation.common.model.PGpsLocation
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.common.model.toPresentationTemp
import com.ixrivik.app.presentation.common.model.toPresentationWind
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.util.toPresentation
import io.reactivex.Scheduler
import java.util.Date

class WeatherViewModel(
        private val uiScheduler: Scheduler,
        private val ioScheduler: Scheduler,
        private val repository: WeatherRepository
) : BaseViewModel() {

    /**
     * These holders are private and mutable; only the read-only LiveData views below are public,
     * so observers cannot push values.
     */
    private val errorEvent = SingleLiveEvent<PError>()
    private val forecastData = MutableLiveData<WeatherForecast>()
    private val highlightsData = MutableLiveData<PForecastHighlights>()
    private val hourlyTempData = MutableLiveData<List<PForecastHourlyTemp>>()
    private val dailyData = MutableLiveData<List<PForecastDaily>>()
    private val hourlyWindData = MutableLiveData<List<PForecastHourlyWind>>()
    private val loadingData = MutableLiveData<Boolean>()
    // Date passed along with each forecast request
    var lastUpdated: Date = Date()

    val error: LiveData<PError> = errorEvent
    val highlights: LiveData<PForecastHighlights> = highlightsData
    val hourlyTemp: LiveData<List<PForecastHourlyTemp>> = hourlyTempData
    val daily: LiveData<List<PForecastDaily>> = dailyData
    val hourlyWind: LiveData<List<PForecastHourlyWind>> = hourlyWindData
    val loading: LiveData<Boolean> = loadingData

    fun loadForecast(location: PGpsLocation) {

        // loading turns true when the chain is subscribed. doFinally turns it false after success,
        // error or disposal, so the indicator is not left on after a failure.
        disposables.add(repository.getWeatherForecast(location.toDomain(), lastUpdated)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .doOnSubscribe { loadingData.value = true }
                .doFinally { loadingData.value = false }
                .subscribe({
                    // Any part of the forecast may be null. A missing part sets its LiveData to
                    // null rather than keeping the previous value, so observers receive null.
                    highlightsData.value = it.highlights?.toPresentation()
                    // The same hourly list feeds both the temperature stream and the wind stream,
                    // mapped two different ways.
                    hourlyTempData.value = it.hourly?.map { hourly -> hourly.toPresentationTemp() }
                    hourlyWindData.value = it.hourly?.map { hourly -> hourly.toPresentationWind() }
                    dailyData.value = it.daily?.map { daily -> daily.toPresentation() }
                },{ t: Throwable -> errorEvent.value = t.toPresentation()}))
    }
}
