/*
 * Presenter for a GPS course search screen that holds a nullable view between attachView and
 * detachView. It runs course searches and a weather-forecast lookup as RxJava chains, then pushes
 * their results to the view on the main thread. Each subscription goes into a CompositeDisposable
 * that detachView disposes and attachView replaces, because a disposed composite also disposes
 * anything added to it later. Searching and saving go through the GpsSearchDataManager singleton,
 * while the forecast uses the injected repositories. Errors from either chain are only logged.
 */
package com.ixrivik.app.gpssearch.contract

import com.ixrivik.app.domain.model.WeatherForecastSummary
import com.ixrivik.app.manager.GpsSearchDataManager
import com.ixrivik.app.presentation.common.model.toPresentation
import com.ixrivik.app.presentation.screens.gpssearch.model.SearchPresenterModel
import com.ixrivik.app.repository.LocationRepository
import com.ixrivik.app.repository.WeatherRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GpsSearchPresenter2(
    private val locationRepository: LocationRepository,
    private val weatherRepository: WeatherRepository
): GpsSearchPresenter {
    private var view: GpsSearchView? = null
    /**
     * A var so that attachView can swap in a fresh composite after a detach.
     */
    private var disposables = CompositeDisposable()

    override fun detachView() {
        this.view = null
        disposables.dispose()
    }

    override fun stop() {
        view?.setLoading(false)
    }

    override fun clearSearch() {
        // Returns early when no view is attached, and a cleared search shows the saved courses in
        // place of results.
        val view = this.view ?: return
        val savedCourses = GpsSearchDataManager.getInstance().loadSavedCourses()
        view.showSearchResults(savedCourses)
    }

    override fun attachView(view: GpsSearchView) {
        this.view = view
        disposables = CompositeDisposable()
    }

    override fun search(query: String) {
        view?.setLoading(true)
        disposables.add(
            GpsSearchDataManager.getInstance()
                .searchCourses(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<SearchPresenterModel>> { list ->
                    view?.setLoading(false)

                    // at most 200 results are shown
                    if (list.size > 200) {
                        // Example: 350 matches show only indices 0 to 199, and subList is a view
                        // onto the original list rather than a copy.
                        view?.showSearchResults(list.subList(0, 200))
                    }
                    else {
                        view?.showSearchResults(list)
                    }
                }, SearchErrorLogger)
        )
    }

    override fun selectCourse(presenterModel: SearchPresenterModel) {
        GpsSearchDataManager.getInstance().saveCourse(presenterModel)
    }

    override fun start() {
        disposables.add(
            locationRepository.lastKnownLocation
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { value ->
                    val location = value.value ?: throw Exception("Location not available")
                    // An empty Resource throws just above, which ends the chain in
                    // WeatherErrorLogger without showing a forecast.
                    weatherRepository.getWeatherForecastSummary(location)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<WeatherForecastSummary> { summary ->
                    view?.showForecast(summary.toPresentation())
                }, WeatherErrorLogger)
        )
    }

    companion object {
        internal const val TAG = "c"
    }
}
