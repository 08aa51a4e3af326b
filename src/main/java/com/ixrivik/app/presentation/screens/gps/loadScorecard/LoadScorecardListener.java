/*
 * Row actions the adapter reports to its host: a selection by position, opening an item, and the
 * delete-area action with its item and position.
 */
package com.ixrivik.app.presentation.screens.gps.loadScorecard;

import com.ixrivik.app.presentation.screens.gps.loadScorecard.request.ScorecardItem;

public interface LoadScorecardListener {
    void selectItem(int position);

    void openFullScorecard(ScorecardItem scorecardItem);

    void onLoadRequested(ScorecardItem item, int position);
}
