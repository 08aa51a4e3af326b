package com.ixrivik.app.data.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixrivik.app.data.remote.model.ApiLocalDateTime
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Type adapter for deserializing [ApiLocalDateTime] fields from UTC date strings.
 */
class LocalDateTimeDeserializer : JsonDeserializer<ApiLocalDateTime> {

    /**
     * Formatters are created per call because SimpleDateFormat is not thread-safe. Milliseconds
     * are tried first, then whole seconds; anything else becomes the current time.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ApiLocalDateTime {
        // Try to parse the UTC date, default to the current date if invalid
        val utcDate = json?.asString?.let { dateString ->
            val utcFormatWithMillis = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.US
            )

           try {
               utcFormatWithMillis.parse(dateString)
           } catch (e: Exception) {
               // Reached when the string has no fractional seconds.
               try {
                   // No milliseconds
                   val utcFormat = SimpleDateFormat(
                       "yyyy-MM-dd'T'HH:mm:ss'Z'",
                       Locale.US
                   )
                   utcFormat.parse(dateString) ?: Date()
               } catch (e: Exception) {
                    // A bad timestamp becomes now, not an error.
                    Date()
               }
           }
        } ?: Date() // No date string


        return ApiLocalDateTime(
            date = utcDate
        )
    }
}
