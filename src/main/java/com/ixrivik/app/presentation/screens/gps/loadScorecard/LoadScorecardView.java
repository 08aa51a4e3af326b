/*
 * Callbacks the presenter makes on its screen: progress on and off, a list of scorecards, a loaded
 * round, an item to remove while keeping the scroll position, and three kinds of error display.
 */
package com.ixrivik.app.presentation.screens.gps.loadScorecard;

import com.ixrivik.app.data.v1.GamePlayRound;
import com.ixrivik.app.presentation.screens.gps.loadScorecard.request.ScorecardItem;

import java.util.ArrayList;

public interface LoadScorecardView {

    void showProgress(boolean show);

    void showErrorMessage();

    void showScorecards(ArrayList<ScorecardItem> scorecardItems);

    void showDefaultError();

    void showRoundLoaded(GamePlayRound round);

    void showLoadError(Throwable error);

    void restoreScrollPosition(ScorecardItem item);

}
