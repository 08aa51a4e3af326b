/*
 * Request body that sends a zip code under the address_zipcode key.
 */
package com.ixrivik.app.data.remote.requests

import com.google.gson.annotations.SerializedName

data class UpdateZipCodeBody(
    @SerializedName("address_zipcode")
    val zipCode: String,
)
