/*
 * Gson model of an opt-in status; both converters turn it into an "enabled" flag.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ApiOptIn(
    @SerializedName("suspended")
    val suspended: Boolean?,
    @SerializedName("date")
    val date: ApiLocalDateTime? = null
) : Serializable {

    /**
     * A missing suspended value counts as suspended, so null gives false, false gives true and
     * true gives false.
     */
    fun toDomain() = !(suspended ?: true)

    fun toLocal() = !(suspended ?: true)
}
