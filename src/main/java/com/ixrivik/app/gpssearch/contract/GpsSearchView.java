/*
 * Contract the search screen implements so its presenter can toggle loading, show search or nearby
 * results as SearchPresenterModel lists, and show a PForecastSummary.
 */
package com.ixrivik.app.gpssearch.contract;

import com.ixrivik.app.presentation.common.model.PForecastSummary;
import com.ixrivik.app.presentation.screens.gpssearch.model.SearchPresenterModel;

import java.util.List;

public interface GpsSearchView {

    void setLoading(boolean loading);

    void showSearchResults(List<SearchPresenterModel> results);

    void showNearbyResults(List<SearchPresenterModel> results);

    void showForecast(PForecastSummary forecast);

}
