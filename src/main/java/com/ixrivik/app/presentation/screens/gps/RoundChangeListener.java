/*
 * Callback that receives the GamePlayRound when a round changes.
 */
package com.ixrivik.app.presentation.screens.gps;

import com.ixrivik.app.data.v1.GamePlayRound;

public interface RoundChangeListener {
    void onRoundChanged(GamePlayRound round);
}
