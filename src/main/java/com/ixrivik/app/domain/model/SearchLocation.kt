/*
 * A mutable search entry with a label, slug and GPS location; isRecent is false unless set.
 */
package com.ixrivik.app.domain.model

data class SearchLocation(
    var id: Int,

    var slug: String,

    var label: String,
    var type: String,
    var location: GpsLocation,

    var isRecent: Boolean = false

) {
    /**
     * Values for the type field, which is a plain String and so takes any text.
     */
    companion object {
        const val ITEM_TYPE_COURSE = "Course"
        const val ITEM_TYPE_CITY = "City"
        const val ITEM_TYPE_CURRENT_LOCATION = "CurrentLocation"
    }
}
