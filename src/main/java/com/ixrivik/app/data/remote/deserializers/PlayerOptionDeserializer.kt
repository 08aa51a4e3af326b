/*
 * Decodes a PlayerOption from a player count sent as a number or as a numeric string.
 */
package com.ixrivik.app.data.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixrivik.app.data.remote.model.fromRemote
import com.ixrivik.app.domain.model.PlayerOption
import java.lang.reflect.Type

class PlayerOptionDeserializer : JsonDeserializer<PlayerOption> {
    /**
     * "4" yields 4, while "four" or a null element yields null, which fromRemote then receives.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PlayerOption =
        PlayerOption.fromRemote(json?.asString?.toIntOrNull())
}
