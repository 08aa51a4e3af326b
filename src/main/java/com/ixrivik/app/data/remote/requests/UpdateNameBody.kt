/*
 * Request body that sends a first and last name as first_name and last_name.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName

data class UpdateNameBody(
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
)
