/*
 * Wraps the game_play_rounds array of a response as an ArrayList, with a getter and a setter.
 */
package com.ixrivik.app.data.remote.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixrivik.app.data.v1.GamePlayRound;

import java.util.ArrayList;

public class LoadCardListWSResponse {

    @Expose
    @SerializedName("game_play_rounds")
    private ArrayList<GamePlayRound> gamePlayRounds = null;

    public ArrayList<GamePlayRound> getGamePlayRounds() {
        return gamePlayRounds;
    }

    public void setGamePlayRounds(ArrayList<GamePlayRound> gamePlayRounds) {
        this.gamePlayRounds = gamePlayRounds;
    }
}
