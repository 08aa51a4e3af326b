/*
 * Image entry with nullable url and position; Serializable allows Java object serialization.
 */
package com.ixrivik.app.data.v1

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Image(

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("position")
    var position: String? = null

): Serializable
