/*
 * Wraps one game_play_round object from a response, with a getter and a setter.
 */
package com.ixrivik.app.data.remote.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixrivik.app.data.v1.GamePlayRound;

public class LoadCardItemWSResponse {

    @Expose
    @SerializedName("game_play_round")
    private GamePlayRound gamePlayRound;

    public GamePlayRound getGamePlayRound() {
        return gamePlayRound;
    }

    public void setGamePlayRound(GamePlayRound gamePlayRound) {
        this.gamePlayRound = gamePlayRound;
    }
}
