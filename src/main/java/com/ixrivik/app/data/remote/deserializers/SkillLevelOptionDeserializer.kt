/*
 * Decodes a SkillLevelOption from a JSON string through fromRemote.
 */
package com.ixrivik.app.data.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixrivik.app.data.remote.model.fromRemote
import com.ixrivik.app.domain.model.SkillLevelOption
import java.lang.reflect.Type

class SkillLevelOptionDeserializer : JsonDeserializer<SkillLevelOption> {
    /**
     * Numbers are read as their text, so 2 becomes "2". A null element passes null to fromRemote.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SkillLevelOption =
        SkillLevelOption.fromRemote(json?.asString)
}
