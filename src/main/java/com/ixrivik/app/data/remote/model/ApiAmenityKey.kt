/*
 * Holds the string keys for amenity flags used in remote data, grouped as hole count, walking or
 * riding, and rate types, so code can share one spelling of each key.
 */
package com.ixrivik.app.data.remote.model

class ApiAmenityKey {
    companion object {
        const val EIGHTEEN_HOLES = "is_18_holes"
        const val NINE_HOLES = "is_9_holes"

        const val WALKING = "is_walking"
        const val RIDING = "is_riding"

        /**
         * Special-rate keys for discounted or restricted pricing groups.
         */
        const val RESIDENT_RATE = "is_resident_rate"
        const val MILITARY_RATE = "is_military_rate"
        const val LIGHTNING_RATE = "is_lightning_rate"
        const val SENIOR_RATE = "is_senior_rate"
        const val JUNIOR_RATE = "is_junior_rate"

        /**
         * Standard-rate keys, kept apart from the special rates above.
         */
        const val REGULAR_RATE = "is_regular_rate"
        const val MEMBER_RATE = "is_member_rate"
    }
}
