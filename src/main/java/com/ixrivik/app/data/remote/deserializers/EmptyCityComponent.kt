/*
 * Marker component returned when no deserialization context was available.
 */
package com.ixrivik.app.data.remote.deserializers

import com.ixrivik.app.data.remote.model.ApiCityComponent

class EmptyCityComponent internal constructor() : ApiCityComponent
