/*
 * Reads the city detail arguments from a navigation Bundle, throwing IllegalArgumentException when
 * either is absent.
 */
package com.ixrivik.app.presentation.screens.city

import android.os.Bundle
import androidx.navigation.NavArgs
import com.ixrivik.app.presentation.common.model.PSearchLocation

/**
 * Typed navigation arguments for the city detail screen; both are required.
 */
data class CityDetailFragmentArgs(
    val selectedCity: PSearchLocation,
    val selectedDate: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CityDetailFragmentArgs {
            // The class loader must be set before getParcelable so that PSearchLocation can be
            // unparcelled.
            bundle.classLoader = CityDetailFragmentArgs::class.java.classLoader
            val selectedCity = bundle.getParcelable<PSearchLocation>("selectedCity")
                ?: throw IllegalArgumentException("Required argument \"selectedCity\" is missing or null")
            // getLong returns 0 for a missing key, so presence has to be checked first.
            if (!bundle.containsKey("selectedDate")) {
                throw IllegalArgumentException("Required argument \"selectedDate\" is missing and does not have an android:defaultValue")
            }
            return CityDetailFragmentArgs(selectedCity, bundle.getLong("selectedDate"))
        }
    }
}
