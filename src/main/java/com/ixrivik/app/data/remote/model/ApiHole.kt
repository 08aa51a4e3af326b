/*
 * Per-hole API record in which id and hole number default to 0, while score, putts and fairway
 * stay null when absent.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ApiHole(
    var id: Int = 0,
    @SerializedName("hole_number") var holeNumber: Int = 0,
    var score: Int? = null,
    var putts: Int? = null,
    var fairway: String? = null
) : Serializable
