/*
 * Screen callbacks the score card presenter drives: a loading toggle, two error paths and one
 * display method per request kind.
 */
package com.ixrivik.app.presentation.screens.gps.editscorecard;

import com.ixrivik.app.data.v1.GamePlayRound;

public interface ScoreCardView {
    void setLoading(boolean showLoading);
    void showError(Throwable error);
    void displayRound(GamePlayRound gamePlayRound);
    void onLoadFailed();
    void displayEditableRound(GamePlayRound gamePlayRound);
    void displayStartRound(GamePlayRound gamePlayRound);
}
