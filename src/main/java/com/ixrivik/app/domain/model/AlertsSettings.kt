/*
 * Holds mutable alert-list settings, defaulting to id 1 and distance sort.
 */
package com.ixrivik.app.domain.model

data class AlertsSettings(
    var id: Int = 1,
    var sortOption: SortOption = SortOption.DISTANCE
)
