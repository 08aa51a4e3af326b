/*
 * Decodes a FocusOption from a JSON string via fromRemote. The element's string form, or null for
 * a null element, is all that mapping receives.
 */
package com.ixrivik.app.data.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixrivik.app.data.remote.model.fromRemote
import com.ixrivik.app.domain.model.FocusOption
import java.lang.reflect.Type

class FocusOptionDeserializer : JsonDeserializer<FocusOption> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): FocusOption =
        FocusOption.fromRemote(json?.asString)
}
