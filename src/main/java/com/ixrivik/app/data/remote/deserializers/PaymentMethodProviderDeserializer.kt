/*
 * Decodes a PaymentMethodProvider from the string the server sends and leaves the mapping to
 * fromRemote.
 */
package com.ixrivik.app.data.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixrivik.app.data.remote.model.fromRemote
import com.ixrivik.app.domain.model.PaymentMethodProvider
import java.lang.reflect.Type

class PaymentMethodProviderDeserializer : JsonDeserializer<PaymentMethodProvider> {
    /**
     * Non-string primitives are read as text, and a null element is forwarded to fromRemote as
     * null.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PaymentMethodProvider =
        PaymentMethodProvider.fromRemote(json?.asString)
}
