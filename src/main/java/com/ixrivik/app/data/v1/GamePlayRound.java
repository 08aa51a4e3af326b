/*
 * Holds one round of play as Gson decodes it from a JSON object: @SerializedName maps each
 * snake_case key onto a public field, and getters and setters wrap those fields. The round carries
 * its players as GamePlayRoundUser entries. It is Serializable, so Java serialization writes the
 * whole graph, players included, and each element type must stay Serializable for that to work.
 */
package com.ixrivik.app.data.v1;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GamePlayRound implements Serializable {

    /**
     * With no annotation, this field is read from the JSON key "id" exactly.
     */
    public int id;
    @SerializedName("user_id")
    public int userId;

    /**
     * The JSON key is spelled golfler_course_uuid. Renaming the Java field is harmless, but
     * changing the annotation string stops the value from being decoded.
     */
    @SerializedName("golfler_course_uuid")
    public int golferCourseUUID;

    @SerializedName("has_quit")
    public boolean hasQuit;

    @SerializedName("has_saved")
    public boolean hasSaved;

    /**
     * Kept as the raw string from the server. Nothing here parses it, so any date handling is up
     * to the reader.
     */
    @SerializedName("created_at")
    public String createdAt;

    /**
     * When the key is absent from the JSON, Gson leaves this field null rather than an empty list,
     * so callers that iterate it must check for null first.
     */
    @SerializedName("game_play_round_users")
    public ArrayList<GamePlayRoundUser> gamePlayRoundUsers;


    @SerializedName("updated_at")
    public String updatedAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getGolferCourseUUID() {
        return golferCourseUUID;
    }

    public void setGolferCourseUUID(int golferCourseUUID) {
        this.golferCourseUUID = golferCourseUUID;
    }

    public boolean isHasQuit() {
        return hasQuit;
    }

    public void setHasQuit(boolean hasQuit) {
        this.hasQuit = hasQuit;
    }

    public boolean isHasSaved() {
        return hasSaved;
    }

    public void setHasSaved(boolean hasSaved) {
        this.hasSaved = hasSaved;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public ArrayList<GamePlayRoundUser> getGamePlayRoundUsers() {
        return gamePlayRoundUsers;
    }

    public void setGamePlayRoundUsers(ArrayList<GamePlayRoundUser> gamePlayRoundUsers) {
        this.gamePlayRoundUsers = gamePlayRoundUsers;
    }
}
