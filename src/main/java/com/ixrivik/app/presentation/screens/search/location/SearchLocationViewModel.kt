/*
 * Holds the state for the location search screen: recent searches, autocomplete results, the
 * selected location and a loading flag. Each of these is set on the main thread from an RxJava
 * chain that does its work on the io scheduler, and the public LiveData map domain SearchLocation
 * values to presentation models. Recent searches are loaded once at construction. runAutocomplete
 * cancels the previous query before starting a new one. selectLocation looks up an id first in the
 * current results and then in the recents.
 */
package com.ixrivik.app.presentation.screens.search.location

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.ixrivik.app.repository.LocationRepository
import com.ixrivik.app.repository.SearchRepository
import com.ixrivik.app.domain.model.SearchLocation
import com.ixrivik.app.util.handleLoading
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.toPresentation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SearchLocationViewModel constructor(
    private val searchRepository: SearchRepository,
    private val locationRepository: LocationRepository
) : BaseViewModel() {
    /**
     * Holds the running autocomplete subscription. It starts as an empty CompositeDisposable so
     * the isDisposed checks have an object to test before any query has run.
     */
    private var disposable: Disposable = CompositeDisposable()
    private val searchResultsLive = MutableLiveData<List<SearchLocation>>()
    private val recentSearchesLive = MutableLiveData<List<SearchLocation>>()
    private val selectedLocationLive = MutableLiveData<SearchLocation>()
    private val loadingLive = MutableLiveData<Boolean>()

    /**
     * Each list emitted by the source LiveData is mapped item by item through toPresentation.
     */
    val searchResults = searchResultsLive.map { it.map { i -> i.toPresentation() } }
    val recentSearches = recentSearchesLive.map { it.map { i -> i.toPresentation() } }
    val selectedLocation = selectedLocationLive.map { it.toPresentation() }
    val loading: LiveData<Boolean> = loadingLive

    init {
        loadRecentSearches()
        disposables.remove(disposable)
    }

    private fun loadRecentSearches() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }

        val recentSearches = searchRepository.fetchRecentSearches()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .handleLoading(loadingLive)

        // This local val hides the field, so the field stays as the instance disposed above, and
        // this subscription is tracked only through disposables.
        val disposable = recentSearches.subscribe(
            {
                recentSearchesLive.value = it
            },
            {
                Log.e(
                    SearchLocationViewModel::class.simpleName,
                    "Error trying to get recent searches from local db",
                    it
                )
            }
        )

        disposables.add(disposable)
    }

    fun runAutocomplete(query: String) {
        // Cancelling the earlier query stops its results from arriving after, and overwriting,
        // those of this newer query.
        if (!disposable.isDisposed) {
            disposable.dispose()
        }

        disposable = locationRepository.lastKnownLocation
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { searchRepository.searchLocations(query, it.value) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingLive.value = true }
            .doFinally { loadingLive.value = false }
            .subscribe(
                {
                    searchResultsLive.value = it
                },
                {
                    // On failure the results become empty, so results from an earlier query are
                    // not left on screen.
                    searchResultsLive.value = emptyList()
                    Log.e(
                        SearchLocationViewModel::class.simpleName,
                        "Error trying to fetch runAutocomplete results",
                        it
                    )
                })

        disposables.add(disposable)
    }

    fun clearSearchResults() {
        searchResultsLive.value = emptyList()
    }

    /**
     * When an id matches both lists, the search result wins, because the search results are
     * checked first and firstOrNull takes the first match. A search result is published only after
     * deleteRecentSearch completes. A recent item is published at once. An id found in neither
     * list changes nothing.
     */
    fun selectLocation(id: Int) {
        val item = searchResultsLive.value?.firstOrNull { it.id == id }

        if (item != null) {
            val disposable = searchRepository.deleteRecentSearch(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        selectedLocationLive.value = item
                    },
                    {
                        Log.e(
                            SearchLocationViewModel::class.simpleName,
                            "Error trying to insert a new search into the local db",
                            it
                        )
                    }
                )

            disposables.add(disposable)
        } else {
            val recentItem = recentSearchesLive.value?.firstOrNull { it.id == id }

            if (recentItem != null) {
                selectedLocationLive.value = recentItem
            }
        }
    }
}
