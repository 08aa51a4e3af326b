/*
 * Gson maps the JSON "user" key here; a missing key leaves user null.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.model.ApiUser

data class UserDetailResponse(

    @SerializedName("user")
    var user: ApiUser? = null
)
