/*
 * Represents one player in a round, decoded from JSON. A player is either a contact (ApiFriend) or
 * an app user (ApiUser), and carries the round id and its per-hole entries. It extends ListItem so
 * it can appear in a list alongside other item kinds. Each constructor passes a fixed number to
 * ListItem, and getObject hands back the player itself.
 */
package com.ixrivik.app.data.v1;

import com.google.gson.annotations.SerializedName;
import com.ixrivik.app.data.remote.model.ApiFriend;
import com.ixrivik.app.data.remote.model.ApiHole;
import com.ixrivik.app.data.remote.model.ApiUser;
import com.ixrivik.app.presentation.screens.gps.model.ListItem;

import java.io.Serializable;
import java.util.ArrayList;

public class GamePlayRoundUser extends ListItem implements Serializable {

    public int id;
    public ApiFriend contact;
    public ApiUser user;

    @SerializedName("game_play_round_id")
    public int gamePlayRoundId;
    /**
     * The per-hole entries come from the key game_play_round_user_holes. The list is null if that
     * key is missing.
     */
    @SerializedName("game_play_round_user_holes")
    public ArrayList<ApiHole> holes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ApiFriend getContact() {
        return contact;
    }

    public void setContact(ApiFriend contact) {
        this.contact = contact;
    }

    public int getGamePlayRoundId() {
        return gamePlayRoundId;
    }

    public void setGamePlayRoundId(int gamePlayRoundId) {
        this.gamePlayRoundId = gamePlayRoundId;
    }

    public ArrayList<ApiHole> getHoles() {
        return holes;
    }

    public void setHoles(ArrayList<ApiHole> holes) {
        this.holes = holes;
    }

    public ApiUser getUser() {
        return user;
    }

    public void setUser(ApiUser user) {
        this.user = user;
    }

    /**
     * Gson calls the no-arg constructor when decoding, so every decoded player passes 2 to
     * ListItem.
     */
    public GamePlayRoundUser() {
        super(2);
    }

    /**
     * Players built in code from an ApiUser pass 4 instead of 2. Their contact, round id and holes
     * stay null or zero until they are set.
     */
    public GamePlayRoundUser(ApiUser user) {
        super(4);
        this.user = user;
    }

    @Override
    protected Object getObject() {
        return this;
    }
}
