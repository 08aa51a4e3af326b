/*
 * Event that passes a GamePlayRound object to its listeners.
 */
package com.ixrivik.app.presentation.screens.gps.events;

import com.ixrivik.app.data.v1.GamePlayRound;

public class RoundUpdateEvent {
    public GamePlayRound round;

    public RoundUpdateEvent(GamePlayRound round) {
        this.round = round;
    }
}
