/*
 * Gson model wrapping the game play round found under the game_play_round key of a JSON response,
 * readable after parsing.
 */
package com.ixrivik.app.presentation.screens.gps.editscorecard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixrivik.app.data.v1.GamePlayRound;

public class RoundResponse {

    public GamePlayRound getGamePlayRound() {
        return gamePlayRound;
    }

    @SerializedName("game_play_round")
    @Expose
    private GamePlayRound gamePlayRound;
}
