/*
 * Mutable daily forecast holder where every field is nullable and may be reassigned.
 */
package com.ixrivik.app.domain.model

class ForecastDaily(var day: String?,
                    var tempHigh: Int?,
                    var tempLow: Int?,
                    var icon: String?,
                    var windSpeed: Int?,
                    var windDirection: String?)
