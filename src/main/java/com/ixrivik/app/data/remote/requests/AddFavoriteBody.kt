/*
 * Gson request body holding one integer id under the JSON key id.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName

data class AddFavoriteBody (
    @SerializedName("id")
    val id: Int
)
