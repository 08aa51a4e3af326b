/*
 * Turns a JSON number into an AlertFrequencyOption by handing its integer value to the fromRemote
 * mapping.
 */
package com.ixrivik.app.data.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixrivik.app.data.remote.model.fromRemote
import com.ixrivik.app.domain.model.AlertFrequencyOption
import java.lang.reflect.Type

class AlertFrequencyOptionDeserializer : JsonDeserializer<AlertFrequencyOption> {
    /**
     * A null element passes null on. asInt also parses numeric strings such as "7", while "weekly"
     * throws.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AlertFrequencyOption = AlertFrequencyOption.fromRemote(json?.asInt)
}
