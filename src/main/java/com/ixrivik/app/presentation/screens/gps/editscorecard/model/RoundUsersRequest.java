/*
 * Gson request body naming a round by its String id and carrying its participants under
 * game_play_round_users; the presenter hands it to the repository's saveScorecard.
 */
package com.ixrivik.app.presentation.screens.gps.editscorecard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoundUsersRequest {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("game_play_round_users")
    @Expose
    private List<RoundUser> gamePlayRoundUsers = null;


    public void setGamePlayRoundUsers(List<RoundUser> gamePlayRoundUsers) {
        this.gamePlayRoundUsers = gamePlayRoundUsers;
    }

    public void setId(String id) {
        this.id = id;
    }
}
