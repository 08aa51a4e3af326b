/*
 * Operations the load-scorecard view asks of its presenter: listing a course's scorecards, loading
 * a round by id, acting on a single item, and attaching or detaching the view.
 */
package com.ixrivik.app.presentation.screens.gps.loadScorecard;

import com.ixrivik.app.presentation.screens.gps.loadScorecard.request.ScorecardItem;

public interface LoadScorecardPresenter {
    void loadScorecards(String courseId);

    void loadRound(Integer roundId);

    void attachView(LoadScorecardView view);

    void detach();

    void loadScorecardRound(ScorecardItem item);
}
