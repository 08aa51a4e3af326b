/*
 * Picks which concrete ApiCityComponent to build from a wrapper object's "type" tag, and hands the
 * nested payload back to Gson.
 */
package com.ixrivik.app.data.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ixrivik.app.data.remote.model.ApiBanner
import com.ixrivik.app.data.remote.model.ApiCityComponent
import com.ixrivik.app.data.remote.model.ApiCourse
import com.ixrivik.app.data.remote.model.ApiDeal
import java.lang.reflect.Type

class CityComponentsDeserializer : JsonDeserializer<ApiCityComponent> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ApiCityComponent {
        val obj: JsonObject? = json?.asJsonObject

        // fallback if context is null
        val ctx = context ?: return EmptyCityComponent()

        val type = obj?.get("type")?.asString

        // Tags match exactly: {"type":"Deal","deal":{...}} decodes the "deal" object as ApiDeal,
        // while "deal" or a missing tag yields FallbackCityComponent.
        return when (type) {
            "Course" -> ctx.deserialize(obj?.get("course"), ApiCourse::class.java)
            "Banner" -> ctx.deserialize(obj?.get("banner"), ApiBanner::class.java)
            "Deal" -> ctx.deserialize(obj?.get("deal"), ApiDeal::class.java)
            else -> FallbackCityComponent()
        }
    }
}
