/*
 * Gson target mapping the game_play_round object; the field stays null if the key is absent.
 */
package com.ixrivik.app.data.remote.responses;

import com.google.gson.annotations.SerializedName;
import com.ixrivik.app.data.v1.GamePlayRound;

public class GamePlayRoundResponse {

    @SerializedName("game_play_round")
    public GamePlayRound gamePlayRound;
}
