/*
 * Holds a page's body text and its slug, read from the JSON fields of the same names.
 */
package com.ixrivik.app.data.remote.responses

import com.google.gson.annotations.SerializedName

data class PageResponse(
    @SerializedName("body") val body: String,
    @SerializedName("slug") val slug: String
){

}
