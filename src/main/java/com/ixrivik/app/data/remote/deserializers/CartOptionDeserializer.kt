/*
 * Decodes a CartOption from a JSON string through fromRemoteAmenity. A null element is passed on
 * as null rather than handled here.
 */
package com.ixrivik.app.data.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixrivik.app.data.remote.model.fromRemoteAmenity
import com.ixrivik.app.domain.model.CartOption
import java.lang.reflect.Type

class CartOptionDeserializer : JsonDeserializer<CartOption> {
    override fun deserialize(
        json:      JsonElement?,
        typeOfT:   Type?,
        context:   JsonDeserializationContext?
    ): CartOption =
        CartOption.fromRemoteAmenity(json?.asString)
}
