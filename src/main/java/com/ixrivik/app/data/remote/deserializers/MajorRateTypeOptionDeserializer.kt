/*
 * Decodes a MajorRateTypeOption from a JSON string and leaves the mapping of each value to
 * fromRemote.
 */
package com.ixrivik.app.data.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixrivik.app.data.remote.model.fromRemote
import com.ixrivik.app.domain.model.MajorRateTypeOption
import java.lang.reflect.Type

class MajorRateTypeOptionDeserializer : JsonDeserializer<MajorRateTypeOption> {
    /**
     * A null element is forwarded as null instead of being rejected here.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): MajorRateTypeOption =
        MajorRateTypeOption.fromRemote(json?.asString)
}
