/*
 * Reads a booking status as a JSON string and leaves the mapping to BookingStatus.fromRemote.
 */
package com.ixrivik.app.data.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixrivik.app.data.remote.model.fromRemote
import com.ixrivik.app.domain.model.BookingStatus
import java.lang.reflect.Type

class BookingStatusDeserializer : JsonDeserializer<BookingStatus> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): BookingStatus {
        // asString also accepts numbers, so 3 arrives as "3". A null element is passed on as null.
        return BookingStatus.fromRemote(json?.asString)
    }
}
