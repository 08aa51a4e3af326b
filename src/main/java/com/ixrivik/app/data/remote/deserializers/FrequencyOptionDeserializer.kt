/*
 * Decodes a FrequencyOption by passing the element's string form to fromRemote.
 */
package com.ixrivik.app.data.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixrivik.app.data.remote.model.fromRemote
import com.ixrivik.app.domain.model.FrequencyOption
import java.lang.reflect.Type

class FrequencyOptionDeserializer : JsonDeserializer<FrequencyOption> {
    /**
     * A null element reaches fromRemote as null. Numbers arrive as text, so 2 becomes "2".
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): FrequencyOption =
        FrequencyOption.fromRemote(json?.asString)
}
