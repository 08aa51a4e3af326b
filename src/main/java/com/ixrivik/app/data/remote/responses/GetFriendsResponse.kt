/*
 * Maps the "contacts" array onto the friends list of friend models.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiFriend

data class GetFriendsResponse(
    @SerializedName("contacts")
    val friends: List<ApiFriend>
)
