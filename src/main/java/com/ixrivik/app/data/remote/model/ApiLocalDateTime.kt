package com.ixrivik.app.data.remote.model

import java.io.Serializable
import java.util.Date

class ApiLocalDateTime (val date: Date) : Serializable {
    fun toDomain(): Date = date
}
