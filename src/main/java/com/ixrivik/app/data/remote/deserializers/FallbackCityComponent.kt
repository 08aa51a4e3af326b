/*
 * Marker component returned when a city component's type tag is unrecognised.
 */
package com.ixrivik.app.data.remote.deserializers

import com.ixrivik.app.data.remote.model.ApiCityComponent

class FallbackCityComponent internal constructor() : ApiCityComponent
