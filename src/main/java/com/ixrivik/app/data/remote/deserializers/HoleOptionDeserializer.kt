/*
 * Decodes a HoleOption from a hole count sent as a number or as a numeric string.
 */
package com.ixrivik.app.data.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixrivik.app.data.remote.model.fromRemote
import com.ixrivik.app.domain.model.HoleOption
import java.lang.reflect.Type

class HoleOptionDeserializer : JsonDeserializer<HoleOption> {
    /**
     * "18" and 18 both become 18, while text such as "nine" becomes null before fromRemote sees
     * it.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): HoleOption =
        HoleOption.fromRemote(json?.asString?.toIntOrNull())
}
