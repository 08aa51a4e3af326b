/*
 * Response wrapper that reads the added friend from the JSON key contact, not friend.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiFriend

data class AddFriendResponse(
    @SerializedName("contact") val friend: ApiFriend
)
