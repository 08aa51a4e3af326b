/*
 * Converts remote city components to domain components, choosing the conversion by each item's
 * runtime type.
 */
@file:JvmName("ApiCityComponentKt")

package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.CityComponent

fun List<ApiCityComponent>.toDomain(): List<CityComponent> {
    // An unrecognized type becomes an empty anonymous CityComponent, so it is kept rather than
    // dropped.
    return mapNotNull {
        when (it) {
            is ApiCourse -> it.toDomain()
            is ApiDeal -> it.toDomain()
            is ApiBanner -> it.toDomain()
            else ->
                object : CityComponent {}
        }
    }
}
