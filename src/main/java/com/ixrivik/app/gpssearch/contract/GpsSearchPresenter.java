/*
 * Contract for the search screen's presenter: attach and detach a GpsSearchView, start and stop
 * it, run a query, select a result and clear the search.
 */
package com.ixrivik.app.gpssearch.contract;

import com.ixrivik.app.presentation.screens.gpssearch.model.SearchPresenterModel;

public interface GpsSearchPresenter {

    void attachView(GpsSearchView view);

    void detachView();

    void start();

    void stop();

    void search(String searchQuery);

    void selectCourse(SearchPresenterModel course);

    void clearSearch();
}
