/*
 * Gson model for one participant of a round users request, written as user_id and contact_id;
 * either Integer can be left unset.
 */
package com.ixrivik.app.presentation.screens.gps.editscorecard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoundUser {
    @SerializedName("user_id")
    @Expose
    private Integer userId;

    public void setContactId(Integer contactId) {
        this.contactId = contactId;
    }

    @SerializedName("contact_id")
    @Expose
    private Integer contactId;


    public void setUserId(Integer userId) {
        this.userId = userId;
    }

}
