/*
 * Event carrying the GamePlayRoundUser that was chosen, stored in a public field.
 */
package com.ixrivik.app.presentation.screens.gps.events;

import com.ixrivik.app.data.v1.GamePlayRoundUser;

public class PlayerSelectedEvent {

    public GamePlayRoundUser user;

    public PlayerSelectedEvent(GamePlayRoundUser user) {
        this.user = user;
    }
}
