/*
 * Maps an amenity object to an Amenity by its "key" field. Walking or riding become a Cart, nine
 * or eighteen holes become a Hole, and any other key is kept in Unknown.
 */
package com.ixrivik.app.data.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixrivik.app.domain.model.Amenity
import com.ixrivik.app.domain.model.HoleOption
import java.lang.reflect.Type

class AmenityDeserializer : JsonDeserializer<Amenity> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Amenity {
        // A null element or a missing "key" gives an empty key, which no branch matches, so it
        // ends as Unknown.
        val key = json?.asJsonObject
            ?.get("key")
            ?.asString
            .orEmpty()

        return when (key) {
            "is_walking" -> Amenity.Cart(isRiding = false)
            "is_riding" -> Amenity.Cart(isRiding = true)
            "is_9_holes" -> Amenity.Hole(HoleOption.NINE)
            "is_18_holes" -> Amenity.Hole(HoleOption.EIGHTEEN)
            else -> Amenity.Unknown(key)
        }
    }
}
